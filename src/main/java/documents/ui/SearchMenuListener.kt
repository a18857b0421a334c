/*
 * Handles search expand and collapse for two screens, chosen by position. Position 0 casts the
 * view to DocumentsFragment, and any other position casts it to StaffFragment. On collapse, the
 * staff screen rebuilds its toolbar menu and refreshes the search if a query is set. On expand, it
 * removes the filter item.
 */
package documents.ui

import android.view.MenuItem
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.riodell.R

class SearchMenuListener(val view: BaseFragmentVM<*>, val position: Int) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        when (position) {
            0 -> (view as DocumentsFragment).documentsListViewModel.onSearchCollapsed()
            else -> {
                val fragment = view as StaffFragment
                with(fragment) {
                    // The menu is cleared before inflating, so items are not duplicated and the
                    // filter item removed on expand comes back.
                    binding.toolbar.menu.clear()
                    binding.toolbar.inflateMenu(R.menu.staff_menu)
                    if (query.isNotEmpty()) {
                        vm.staffSearch.refresh()
                    }
                }
            }
        }
        // Returning true lets the action view collapse.
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = when (position) {
        0 -> true
        else -> {
            (view as StaffFragment).binding.toolbar.menu.removeItem(R.id.menu_filter)
            // Returning true lets the action view expand.
            true
        }
    }
}
