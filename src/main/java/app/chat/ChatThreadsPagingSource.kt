package app.chat

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.chat.sync.ChatListMapperCoroutine
import app.chat.sync.ChatRepository
import chatmodels.ChatListDTO2
import resource.ResourceSuccess

/**
 * The threads of a class, a page of the chat server at a time (pages count from 1); each page is
 * cached through the repository as it arrives.
 */
class ChatThreadsPagingSource(
    private val repository: ChatRepository,
    private val classId: String,
) : PagingSource<Int, ChatListDTO2>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatListDTO2> {
        val page = params.key ?: 1
        val result = ChatListMapperCoroutine(repository, classId, page)()
        val model = result.data
        if (result !is ResourceSuccess || model == null) {
            return LoadResult.Error(IllegalStateException(result.message.orEmpty()))
        }
        repository.cacheChats(model.chatThreads)
        return LoadResult.Page(
            data = model.chatThreads,
            prevKey = model.previousPageToken.toIntOrNull(),
            nextKey = model.nextPageToken.toIntOrNull(),
        )
    }

    override fun getRefreshKey(state: PagingState<Int, ChatListDTO2>): Int? = null
}
