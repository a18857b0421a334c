package app.feed.combined

import com.branelor.app.home.combined.ui.CombinedFeedViewModel

/**
 * [mode] 0 reloads the feed, 1 retries it, any other value refreshes it.
 */
class FeedViewModelActions(
    private val feedViewModel: CombinedFeedViewModel,
    private val mode: Int
) : () -> Unit {

    /**
     * Any mode other than 0 or 1 refreshes, so an unexpected mode never fails.
     */
    override fun invoke() {
        when (mode) {
            0 -> feedViewModel.feedPreferences.reload()
            1 -> feedViewModel.feedPreferences.retry()
            else -> feedViewModel.feedPreferences.refresh()
        }
    }
}
