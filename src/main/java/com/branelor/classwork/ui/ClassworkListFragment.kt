/*
 * Shows the selected class's classwork as a paged list, with tabs that choose the filter. The
 * adapter is built in initArguments, which the base class runs from onCreate, so it exists before
 * setupObservers runs in onViewCreated. A tab choice sends a page index and a filter value to the
 * view model. The view model reloads the list, which comes back through classworkList, while its
 * loading flag hides the list and its title becomes the activity's title.
 */
package com.branelor.classwork.ui

import android.view.View
import androidx.fragment.app.viewModels
import classwork.ClassworkAdapter
import classworkbinding.ClassworkListFragmentBinding
import com.branelor.riodell.R
import com.google.android.material.tabs.TabLayout
import app.util.collectWithLifecycle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ClassworkListFragment :
    Hilt_ClassworkListFragment<ClassworkListFragmentBinding>() {

    override val viewModel: ClassworkListViewModel by viewModels()

    private lateinit var adapter: ClassworkAdapter

    override fun getLayoutResId(): Int =
        R.layout.classwork_list_fragment

    override fun setupObservers() {
        binding.adapterRouteRecycler.adapter = adapter

        viewModel.classworkList.observe(viewLifecycleOwner) { pagedList ->
            adapter.submitList(pagedList)
        }

        val tabs = binding.filterTabs
        // This restores the saved tab before the listener is added, so the selection does not set
        // the filter again and reload the list.
        tabs.getTabAt(viewModel.pageIndex)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.pageIndex = tab.position
                viewModel.mutableFilter.value = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewModel.filter.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        collectWithLifecycle(viewModel.isLoading, viewLifecycleOwner) { isLoading ->
            binding.adapterRouteRecycler.visibility =
                if (isLoading) View.INVISIBLE else View.VISIBLE
        }

        collectWithLifecycle(viewModel.title, viewLifecycleOwner) { title ->
            requireActivity().title = title
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initArguments() {
        adapter = ClassworkAdapter(viewModel)
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the recycler view be released with the destroyed view while
        // the adapter stays with the fragment.
        binding.adapterRouteRecycler.adapter = null
        super.onDestroyView()
    }
}
