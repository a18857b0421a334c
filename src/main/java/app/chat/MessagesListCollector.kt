package app.chat

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import app.paging.MessagesRemoteMediator
import com.branelor.chat.ui.MessagesListFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Connects one list fragment and its layout manager to paged message data.
 */
class MessagesListCollector(

    private val fragment: MessagesListFragment,
    private val manager: LinearLayoutManager
) {
    // Pages the messages in groups of 20, caches them in the view model's scope and
    // hands each new page to the list, dropping work for a page replaced by a newer one.
    @OptIn(ExperimentalPagingApi::class)
    suspend operator fun invoke() {
        val model = fragment.viewModel
        Pager(
            PagingConfig(pageSize = 20),
            remoteMediator = MessagesRemoteMediator(model.repository),
        ) { model.createPagingSource() }
            .flow
            .map { model.toMessagesPage(it) }
            .cachedIn(model.viewModelScope)
            .collectLatest { MessagesPageCollector(fragment, manager)(it) }
    }
}
