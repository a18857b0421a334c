package app.chat

import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the count of read receipts from the repository and updates
 * [MessagesThreadDetailsViewModel.shouldListenForChatServerEvents] with each value.
 */
suspend fun MessagesThreadDetailsViewModel.collectUnreadCount(scope: CoroutineScope) {
    repository.unreadCountFlow
        .collect {
            // No read receipt yet gives false.
            shouldListenForChatServerEvents.value =
                it != 0
        }
}
