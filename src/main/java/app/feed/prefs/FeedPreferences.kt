package app.feed.prefs

import app.feed.data.CombinedFeedRepository
import app.navigation.FeedFilter
import com.branelor.app.util.BaseListViewModel
import com.branelor.app.util.ViewStateItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The combined feed's choices (the section it shows, the filter picked in its sheet) and the
 * factory of its list's page-keyed sources: each source reads the feed with the filter of the
 * moment. Held for the activity, so the choice is kept while the app runs.
 */
class FeedPreferences(val repository: CombinedFeedRepository) : BaseListViewModel(1) {

    /** The section whose feed is shown; 0 until the first feed state sets it. */
    var sectionId: Long = 0

    /** The filter the feed is read with; null for every item. */
    val filter = MutableStateFlow<FeedFilter?>(null)

    override fun createViewState(): ViewStateItem = object : ViewStateItem() {
        override suspend fun loadPage(page: Int, size: Int) = repository.feed(filter.value?.id, page, size)
    }

    /** Loads the feed of [sectionId] again from its first page. */
    fun reload() {
        sourceLiveData.value?.invalidate()
    }

    /** Loads again after a failed load. */
    fun retry() {
        sourceLiveData.value?.retry()
    }

    /** Loads again on the user's asking. */
    fun refresh() {
        sourceLiveData.value?.invalidate()
    }
}

/** Turns a section's filters into the rows of the filter sheet. */
object FeedFilterMapper {
    fun toFilter(name: String, id: Long): FeedFilter = FeedFilter(id, name)
}
