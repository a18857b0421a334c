/*
 * Builds the paged message stream for the selected thread and feeds it to the fragment's adapter.
 * A Pager combines the ThreadLoadSource remote mediator with the view model's paging source
 * factory. It maps each page through mapMessages and caches the result in viewModelScope.
 */
package app.chat

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.branelor.chat.ui.MessagesThreadFragment
import util.orDefaultLong
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import paging.ThreadLoadSource

@OptIn(ExperimentalPagingApi::class)
public suspend fun MessagesThreadFragment.threadLoadCoroutine() {
    // Uses the language of the first app locale, or the device default when no app locale is set.
    val lang = AppCompatDelegate.getApplicationLocales()[0]?.language
        ?: Locale.getDefault().language
    Pager(
        config = PagingConfig(pageSize = 20),
        remoteMediator = ThreadLoadSource(
            messagesThreadRepository = threadViewModel.messagesThreadRepository,
            flagManager = threadViewModel.flagManager,
            threadId = threadViewModel.selectedThread.value?.id.orEmpty(),
            threadReadTime = threadViewModel.selectedThread.value?.lastMessageReadAt.orDefaultLong(),
            languageCode = lang
        ),
        pagingSourceFactory = threadViewModel::createPagingSource
    ).flow
        .map { pagingData -> threadViewModel.mapMessages(pagingData) }
        .cachedIn(threadViewModel.viewModelScope)
        .collectLatest { pagingData -> messagesAdapter.submitData(pagingData) }
}
