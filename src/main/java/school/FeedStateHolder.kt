package school

import app.filters.MessageFilter
import app.filters.MessageSort
import kotlinx.coroutines.flow.MutableStateFlow

/** The school feed's state kept while the app runs: its filter, its items and the paging cursors. Sign-out resets it. */
object FeedStateHolder {
    val currentFilter = MutableStateFlow(FeedState.DEFAULT_FILTER)
    val items = MutableStateFlow<List<Any>>(emptyList())
    val paging = Paging()

    class Paging {
        var next: String? = null
        var previous: String? = null
    }
}

/** The classes' message list state kept while the app runs: its filter, sort and items. Sign-out resets it. */
object MessagesStateHolder {
    val currentFilter = MutableStateFlow(MessageFilter())
    val items = MutableStateFlow<List<Any>>(emptyList())
    val currentSort = MutableStateFlow(MessageSort())
}
