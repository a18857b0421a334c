package com.branelor.app.main.menu.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NavigationViewModel
import bindings.SchoolItemBinding
import bindings.SchoolsMenuFragmentBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver
import school.FeedState

/**
 * The schools menu, shown over the current screen (MainActivityLambda case 2): the schools the user
 * keeps, the current one marked; a tap makes a school current, and MainActivity opens its section.
 * Edit opens the filter, [SelectSchoolsDialogFragment], which picks the schools to show.
 */
@AndroidEntryPoint
class SchoolsMenuFragment : Hilt_SchoolsMenuFragment<SchoolsMenuFragmentBinding>() {

    private val schoolsMenuViewModel: SchoolsMenuViewModel by viewModels()

    override val viewModel: NavigationViewModel
        get() = schoolsMenuViewModel

    override fun getLayoutResId(): Int = R.layout.schools_menu_fragment

    override fun bindViewModel() {
        binding.viewModel = schoolsMenuViewModel
        binding.invalidateAll()
    }

    override fun setupObservers() {
        binding.bClose.setOnClickListener { requireActivity().onBackPressed() }
        val adapter = SchoolsAdapter()
        binding.rvSchoolsMenuFragment.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSchoolsMenuFragment.adapter = adapter
        schoolsMenuViewModel.schools.observe(viewLifecycleOwner) { adapter.show(it) }
        schoolsMenuViewModel.tappedSchool.observe(viewLifecycleOwner, EventObserver { schoolId ->
            // The menu closes first, so that back is not taken for the new section's.
            requireActivity().onBackPressed()
            schoolsMenuViewModel.selectSchool(schoolId)
        })
        schoolsMenuViewModel.showSchoolsFilter.observe(viewLifecycleOwner) { filtering ->
            if (filtering && childFragmentManager.findFragmentByTag(FILTER_TAG) == null) {
                SelectSchoolsDialogFragment().show(childFragmentManager, FILTER_TAG)
            }
        }
    }

    /** The rows of the menu's schools, each bound by [SchoolItemBinding]. */
    private inner class SchoolsAdapter : RecyclerView.Adapter<SchoolsAdapter.Row>() {
        private var schools: List<FeedState> = emptyList()

        inner class Row(val item: SchoolItemBinding) : RecyclerView.ViewHolder(item.root)

        fun show(list: List<FeedState>) {
            schools = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = schools.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val item = DataBindingUtil.inflate<SchoolItemBinding>(LayoutInflater.from(parent.context), R.layout.schools_menu_item, parent, false)
            item.lifecycleOwner = viewLifecycleOwner
            item.setViewModel(schoolsMenuViewModel)
            return Row(item)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            holder.item.school = schools[position]
            holder.item.invalidateAll()
            holder.item.executePendingBindings()
        }
    }

    private companion object {
        const val FILTER_TAG = "schools_filter"
    }
}
