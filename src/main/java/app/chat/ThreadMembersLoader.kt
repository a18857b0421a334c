package app.chat

import events.Event

import com.branelor.chat.ui.MessagesThreadMembersViewModel

/**
 * Retrieves thread members from repository by given id and caches the result.
 * Depending on the result, shows updated state for registered lifecycle owners.
 */
suspend fun MessagesThreadMembersViewModel.loadThreadMembers(chatThreadId: String) {
    messagesThreadRepository.fetchThreadMembers(chatThreadId).collect {
        // Every outcome is cached, Progress and Failure included, and showLoading turns false on
        // any non-Progress result.
        cacheThreads(participants = it)
        showLoading = it is Outcome.Progress

        if (it is Outcome.Success)
            refreshThread()

        if (it is Outcome.Failure)
            messageRequestFailed = Event(true)
    }
}
