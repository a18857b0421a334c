package app.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.chat.sync.ChatListMapperCoroutine
import app.chat.sync.ChatRepository
import entities.ThreadTriple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.ResourceSuccess

/**
 * Fills the cache of the selected class's threads from the chat server, a page of it at a time
 * (pages count from 1): a refresh starts the class's cache over with the first page.
 */
@OptIn(ExperimentalPagingApi::class)
class MessagesRemoteMediator(private val repository: ChatRepository) : RemoteMediator<Int, ThreadTriple>() {

    private val classId = repository.classesRepository.selectedClass.value.peekContent().classId

    private var nextPage: Int? = 1

    override suspend fun load(loadType: LoadType, state: PagingState<Int, ThreadTriple>): MediatorResult {
        val page = when (loadType) {
            LoadType.REFRESH -> 1
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> nextPage ?: return MediatorResult.Success(endOfPaginationReached = true)
        }
        val result = ChatListMapperCoroutine(repository, classId, page)()
        val model = result.data
        if (result !is ResourceSuccess || model == null) return MediatorResult.Error(IllegalStateException(result.message.orEmpty()))
        if (page == 1) withContext(Dispatchers.IO) { repository.clearChats(classId) }
        repository.cacheChats(model.chatThreads)
        nextPage = model.nextPageToken.toIntOrNull()
        return MediatorResult.Success(endOfPaginationReached = nextPage == null)
    }
}
