package app.chat

import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the unread count flow from the repository and updates
 * [MessagesThreadDetailsViewModel.shouldListenForChatServerEvents] with each value.
 */
suspend fun MessagesThreadDetailsViewModel.collectUnreadCount(scope: CoroutineScope) {
    repository.unreadCountFlow
        .collect {
            // Only the exact string "0" gives false; "00" gives true, and missing data or count
            // gives null.
            shouldListenForChatServerEvents.value =
                it.data?.count?.contentEquals("0")?.not()
        }
}
