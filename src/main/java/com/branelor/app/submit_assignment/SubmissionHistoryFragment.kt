/*
 * Shows one assignment's turn-in history. The adapter lives as long as the fragment and is
 * attached to each new view in setupObservers. loadData collects the repository's flow for the
 * assignmentId argument through the t_2 collector, and the items then reach submissionHistory,
 * which the observer submits to the adapter.
 */
package com.branelor.app.submit_assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.t_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.submit_assignment.binding.SubmissionHistoryBinding
import app.tallera.lambdas.MultiTypeDiffCallback
import bindings.SubmissionHistoryFragmentBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import submissionui.HistoryItemUi

/** An assignment's turn-ins (argument assignmentId), oldest first: each with its text and files. */
@AndroidEntryPoint
class SubmissionHistoryFragment : Hilt_SubmissionHistoryFragment<SubmissionHistoryFragmentBinding>() {
    override val viewModel: SubmissionHistoryViewModel by viewModels()
    /**
     * Created with the fragment rather than with the view, so its current list survives a view
     * rebuild and shows again at once.
     */
    private val adapter = HistoryAdapter()

    override fun getLayoutResId(): Int = R.layout.submission_history_fragment

    override fun setupObservers() {
        binding.list.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        viewModel.submissionHistory.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /** A loaded history becomes its items (t_2 case 5; a failed load keeps what is shown). */
    override fun loadData() {
        // Tied to the view's lifecycle, so the collection is cancelled when the view is destroyed.
        // A missing argument becomes an empty id.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadSubmissionHistory(requireArguments().getString("assignmentId").orEmpty()).collect(t_2(5, viewModel))
        }
    }

    private class HistoryAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(MultiTypeDiffCallback(8)) {
        class Holder(val binding: SubmissionHistoryBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.submission_history_list_item, parent, false))

        /**
         * Every item is cast to HistoryItemUi, so the list must hold nothing else.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as Holder).binding.item = getItem(position) as HistoryItemUi
            /**
             * Binds now rather than on the next frame, so the row has its content when it is
             * measured.
             */
            holder.binding.executePendingBindings()
        }
    }
}
