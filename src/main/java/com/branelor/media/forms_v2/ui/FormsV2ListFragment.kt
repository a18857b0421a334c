/*
 * Shows the current school's v2 forms. The view model's forms LiveData is watched in
 * setupObservers, and each result replaces the list held by a ListAdapter that DIFF compares. Each
 * row's tap goes back to viewModel.openForm with that row's form. The adapter is made with the
 * fragment and attached to the list in initViews. One empty-state text covers both an empty
 * successful load and any other result.
 */
package com.branelor.media.forms_v2.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import formsbinding.FormsV2ListFragmentBinding
import formsbinding.FormsV2ListItemBinding
import resource.ResourceSuccess

/** The forms v2 section: the current school's forms to fill in and sign; a tap opens one. */
@AndroidEntryPoint
class FormsV2ListFragment : Hilt_FormsV2ListFragment<FormsV2ListFragmentBinding>() {

    override val viewModel by viewModels<FormsV2ListViewModel>()

    /**
     * Rows are compared with DIFF, so a submitList rebinds only the forms that were added, moved
     * or changed.
     */
    private val adapter = object : ListAdapter<FormV2, Holder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(FormsV2ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val form = getItem(position)
            holder.binding.form = form
            // Binds now rather than on the next frame, so a recycled row never shows the previous
            // form's values.
            holder.binding.executePendingBindings()
            // The listener is set again on every bind, so a reused holder opens the form it now
            // shows.
            holder.itemView.setOnClickListener { viewModel.openForm(form) }
        }
    }

    class Holder(val binding: FormsV2ListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getLayoutResId() = R.layout.forms_v2_list_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        super.initViews()
        binding.formsList.adapter = adapter
    }

    override fun setupObservers() {
        viewModel.forms.observe(viewLifecycleOwner) { result ->
            val forms = if (result is ResourceSuccess) result.data.orEmpty() else emptyList()
            adapter.submitList(forms)
            binding.emptyText.isVisible = forms.isEmpty()
            // A success with null or empty data shows forms_none. Any other result shows its own
            // message. A non-empty success hides the text.
            binding.emptyText.text = if (result is ResourceSuccess) getString(R.string.forms_none) else result.message
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<FormV2>() {
            // Forms with equal ids, including two null ids, count as one row. Their contents are
            // then compared across all twelve fields by data class equality.
            override fun areItemsTheSame(oldItem: FormV2, newItem: FormV2) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FormV2, newItem: FormV2) = oldItem == newItem
        }
    }
}
