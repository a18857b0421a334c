package app.chat

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.chat.sync.ChatMessageRepository
import com.branelor.chat.ui.models.MessageUI
import resource.ResourceSuccess
import java.time.Instant
import java.util.Locale
import com.branelor.chat.provider.domain.models.Translation

/**
 * A thread's messages, newest first, a page before a time at a time: the first page ends now,
 * each next one before the oldest message shown. Each page is stored through the repository.
 */
class ThreadMessagesPagingSource(
    private val repository: ChatMessageRepository,
    private val mapper: ThreadMapper,
    private val threadId: String,
) : PagingSource<Long, MessageUI>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, MessageUI> {
        val before = params.key ?: System.currentTimeMillis()
        val result = repository.syncThreadMessages(threadId, Locale.getDefault().language, before, "before")
        val page = result.data
        if (result !is ResourceSuccess || page == null) {
            return LoadResult.Error(IllegalStateException("messages of $threadId not loaded"))
        }
        val messages = page.messages.sortedByDescending { it.createdAt }
        val oldest = messages.lastOrNull()?.createdAt?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
        return LoadResult.Page(
            // A message translated here shows its translation.
            data = messages.map { message ->
                val translation = repository.translations.value[message.id]
                mapper.toMessageUI(if (translation == null) message else message.copy(translation = Translation(translation, Locale.getDefault().language)))
            },
            prevKey = null,
            nextKey = if (messages.size < PAGE_SIZE) null else oldest,
        )
    }

    override fun getRefreshKey(state: PagingState<Long, MessageUI>): Long? = null

    companion object {
        const val PAGE_SIZE = 20
    }
}
