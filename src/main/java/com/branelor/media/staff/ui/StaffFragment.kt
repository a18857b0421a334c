/*
 * Wires StaffViewModel's live data to a list of staff rows, a toolbar with search and
 * department-filter items, an empty or error text and a pull-to-refresh. Submitted searches,
 * department picks and pulls all go to the view model, and each reload comes back through the
 * observers as new rows, text and spinner state. A row tap opens the member's sheet through
 * childFragmentManager, which makes this fragment that sheet's parent so both use the same view
 * model.
 */
package com.branelor.media.staff.ui

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.staff.ui.model.StaffUI
import com.branelor.riodell.R
import app.navigation.FeedFilter
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import documents.ui.SearchMenuListener
import staffbinding.StaffFragmentBinding
import staffbinding.StaffListItemBinding

/**
 * The staff directory: search by name or title, filter by department; a tap opens the member's
 * sheet.
 */
@AndroidEntryPoint
class StaffFragment : Hilt_StaffFragment<StaffFragmentBinding>() {

    override val viewModel: StaffViewModel by viewModels()
    val vm: StaffViewModel get() = viewModel
    val query: String get() = viewModel.query

    override fun getLayoutResId(): Int = R.layout.staff_fragment

    override fun setupObservers() {
        // A new adapter is made each time the observers are set up, and the row tap is its only
        // route to the detail sheet.
        val adapter = StaffAdapter { StaffDetailBottomSheet.show(childFragmentManager, it) }
        binding.list.adapter = adapter
        // The menu has to be inflated before joinSearch, which looks up the search item in it.
        binding.toolbar.inflateMenu(R.menu.staff_menu)
        joinSearch()
        // Returns true only for the filter item, marking that click as handled; other items report
        // it unhandled.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_filter) pickDepartment()
            it.itemId == R.id.menu_filter
        }
        viewModel.staff.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // The text is set back on every new list, so a load-failed text from an earlier reload
            // gives way to the empty text. It shows only for an empty list.
            binding.emptyText.setText(R.string.media_nothing_here)
            binding.emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        // A failed reload leaves the last rows in place and shows the failed text over them. A
        // false value changes nothing, so the text stays until the next list arrives.
        viewModel.hasError.observe(viewLifecycleOwner) {
            if (it) {
                binding.emptyText.setText(R.string.media_load_failed)
                binding.emptyText.visibility = View.VISIBLE
            }
        }
        viewModel.department.observe(viewLifecycleOwner) {
            // A null department means no filter, so the all-departments label is shown.
            binding.toolbar.subtitle = it ?: getString(R.string.staff_all_departments)
        }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // Reloads with the query and department already held by the view model.
        binding.swipeRefresh.setOnRefreshListener { viewModel.reload(null) }
    }

    /**
     * Joins the search item to the query and to SearchMenuListener, which hides the filter while
     * searching and, on close, inflates the menu again: the new search item is joined in turn.
     */
    private fun joinSearch() {
        val item = binding.toolbar.menu.findItem(R.id.menu_search)
        (item.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The search runs only on submit; onQueryTextChange returns false, so typing alone
            // never reloads.
            override fun onQueryTextSubmit(text: String): Boolean {
                viewModel.search(text)
                return true
            }
            override fun onQueryTextChange(text: String) = false
        })
        val listener = SearchMenuListener(this, 1)
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener by listener {
            // Every other expand and collapse callback goes to the listener. Collapse also rejoins
            // the search after the listener's own collapse, so it reaches the search item the
            // listener's fresh inflate leaves.
            override fun onMenuItemActionCollapse(item: MenuItem) = listener.onMenuItemActionCollapse(item).also { joinSearch() }
        })
    }

    /** The departments to filter by, every one first. */
    fun pickDepartment() {
        val names = listOf(getString(R.string.staff_all_departments)) + viewModel.departments.value.orEmpty()
        // Ids are index + 1, so the all-departments row is always id 1. For example, [Math,
        // Science] gives rows (1, all), (2, Math) and (3, Science).
        val rows = names.mapIndexed { index, name -> FeedFilter(index + 1L, name) }
        // The preselected row is the one named like the current department, or the all row when
        // none is picked. Choosing id 1 clears the filter.
        SelectionBottomSheetDialog.show(
            childFragmentManager,
            getString(R.string.staff_department),
            rows.toTypedArray(),
            rows.filter { it.name == (viewModel.department.value ?: names[0]) }.toTypedArray(),
            isSingleSelection = true,
            onActionItemClickListener = { viewModel.filter(if (it.id == 1L) null else it.name) }
        )
    }

    class StaffAdapter(private val onClick: (StaffUI) -> Unit) :
        ListAdapter<StaffUI, StaffAdapter.Holder>(object : DiffUtil.ItemCallback<StaffUI>() {
            /**
             * Rows match by id and redraw only when the data class equality finds a change.
             */
            override fun areItemsTheSame(oldItem: StaffUI, newItem: StaffUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StaffUI, newItem: StaffUI) = oldItem == newItem
        }) {

        class Holder(val binding: StaffListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.staff_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = getItem(position)
            holder.binding.name.text = member.name
            /**
             * Blank parts are dropped: title "Teacher" with a blank department shows "Teacher",
             * and with department "Math" it shows "Teacher, Math".
             */
            holder.binding.title.text = listOf(member.title, member.department).filter { it.isNotBlank() }.joinToString(", ")
            /**
             * The listener is set again on each bind, so a recycled row opens the member now bound
             * to it.
             */
            holder.binding.root.setOnClickListener { onClick(member) }
        }
    }
}
