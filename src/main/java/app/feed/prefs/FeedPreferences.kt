package app.feed.prefs

import app.feed.data.CombinedFeedRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The combined feed's choices (the section it shows) and its load requests. Each call of
 * reload, retry or refresh raises [loads] by one; the feed's list loads again whenever it
 * changes.
 */
class FeedPreferences(val repository: CombinedFeedRepository) {

    /** The section whose feed is shown; 0 until the first feed state sets it. */
    var sectionId: Long = 0

    private val _loads = MutableStateFlow(0)
    val loads: StateFlow<Int> = _loads

    /** Loads the feed of [sectionId] again from its first page. */
    fun reload() {
        _loads.value += 1
    }

    /** Loads again after a failed load. */
    fun retry() {
        _loads.value += 1
    }

    /** Loads again on pull-to-refresh. */
    fun refresh() {
        _loads.value += 1
    }
}
