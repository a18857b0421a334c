/*
 * Routes observed values to the dining fragment, using the index fixed at construction. Index 0
 * takes feed settings and, only for dining sections, publishes their filters as menu items and
 * clears the selection. Index 1 applies a filter, reloading paging and restyling the toolbar
 * filter button. Index 2 fills the disclaimer, falling back to a string resource when its text is
 * null or empty. Any other index selects the menu item whose id is the given number.
 */
package app.dining.ui

import android.view.View
import app.util.resolveThemeColor
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.riodell.R
import models.FeedSettings
import sections.SectionType
import models.FilterOption
import models.Disclaimer

internal class DiningObserver(private val fragment: DiningFragment, private val index: Int) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (index) {
      0 -> {
        val settings = p1 as FeedSettings
        if (settings.type == SectionType.DINING) {
          fragment.viewModel.menuItems.value = settings.filters
          fragment.viewModel.selectMenuItem(null)
        }
      }
      1 -> {
        val selectedFilter = p1 as FilterOption?
        fragment.viewModel.apply {
          val filterId = selectedFilter?.id
          // Reload the paging source only when the filter actually changed
          if (filterId != filterState.filterId) {
            // The id is stored before invalidating so the new source reads it; an unchanged id
            // skips the reload.
            filterState.filterId = filterId
            filterState.pagingSource.value?.invalidate()
          }
        }
        with (fragment.binding) {
          val actionBar = toolbar.getChildAt(0)
          actionBar.findViewById<View>(R.id.menu_filter)?.run {
            setBackgroundResource(R.drawable.circle_menu_item_primary)
            background.alpha = if (selectedFilter == null) 25 else 255
          }
          toolbar.menu.findItem(R.id.menu_filter).icon?.run {
            setTint(
              fragment.requireContext().resolveThemeColor(
                if (selectedFilter == null) R.attr.colorPrimary else R.attr.colorOnPrimary
              )
            )
          }
        }
      }
      2 -> {
        val disclaimer = p1 as Disclaimer
        fragment.binding.tvDisclaimer.isEnabled = true
        fragment.binding.tvDisclaimer.text = if (disclaimer.text.isNullOrEmpty()) {
          fragment.resources.getString(R.string.usda_disclaimer)
        } else {
          disclaimer.text
        }
      }
      else -> {
        fragment.viewModel.selectMenuItem((p1 as Number).toLong())
      }
    }
  }
}
