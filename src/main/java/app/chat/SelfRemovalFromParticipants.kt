package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.ThreadUI

/**
 * Removes the participants whose id matches [MessagesThreadViewModel.roomsInfo]'s id
 * and emits the result to [MessagesThreadViewModel.selectedThread].
 */
suspend fun MessagesThreadViewModel.removeSelfFromParticipants(thread: ThreadUI) {
    // Drops every participant carrying the roomsInfo id, not just the first; with no match the
    // list stays whole.
    selectedThread.emit(
        thread.copy(
            participants = thread.participants.filterNot { it.id == roomsInfo.id }
        )
    )
}
