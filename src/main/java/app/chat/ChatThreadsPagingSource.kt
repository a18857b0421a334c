package app.chat

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import app.chat.sync.ChatRepository
import entities.ThreadTriple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cached threads of a class, a page at a time (keys are offsets), which MessagesRemoteMediator
 * fills from the server; a change to the cached threads invalidates it, so the list shows it.
 */
class ChatThreadsPagingSource(
    private val repository: ChatRepository,
    private val classId: String,
) : PagingSource<Int, ThreadTriple>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf("chats", "chat_participants")) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        val tracker = repository.database.db.invalidationTracker
        tracker.addWeakObserver(observer)
        registerInvalidatedCallback { tracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ThreadTriple> {
        val offset = params.key ?: 0
        val threads = withContext(Dispatchers.IO) { repository.cachedChats(classId, params.loadSize, offset) }
        return LoadResult.Page(
            data = threads,
            prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
            nextKey = if (threads.size < params.loadSize) null else offset + threads.size,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, ThreadTriple>): Int? = null
}
