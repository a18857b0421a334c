package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel

/**
 * Collects the repository's thread history flow and caches the
 * emitted result locally. Updates the loading and failure state
 * from each collected result.
 */
suspend fun MessagesThreadViewModel.refreshThreadList() {
    messagesThreadRepository.fetchThreadHistory().collect {
        cacheThreads(threads = it)
        showLoading = it is Outcome.Progress
        // Each emission resets both flags, so a later Progress clears an earlier failure.
        threadLoadingFailed = it is Outcome.Failure
    }
}
