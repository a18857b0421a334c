/*
 * Hides the feed filter view and its title when filters are not to be shown, or when they are
 * shown but exactly one filter results.
 */
package app.media.settings

import android.view.View
import app.navigation.FeedFilter
import com.branelor.media.settings.ui.SettingsFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectSettingsVisibility(fragment: SettingsFragment) {
    // collectLatest drops the handling of an older value once a new one arrives.
    fragment.viewModel.showFeedFilters.collectLatest { visible: Boolean ->
        if (visible) {
            val feeds: Array<FeedFilter>? =
                fragment.viewModel.feedFilters(fragment.viewModel.feedOptions)
            // singleOrNull gives null for a null, empty or multi-entry array, so two or more
            // filters leave visibility unchanged.
            val feed: FeedFilter? = feeds?.singleOrNull()
            if (feed != null) {
                fragment.binding.feedFilterView.visibility = View.GONE
                fragment.binding.feedFilterTitle.visibility = View.GONE
            }
        } else {
            fragment.binding.feedFilterView.visibility = View.GONE
            fragment.binding.feedFilterTitle.visibility = View.GONE
        }
    }
}
