package app.chat

import events.Event

import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.riodell.R

/**
 * Emits an [Event] to [MessagesThreadViewModel.attachmentsState]
 * to inform user that max image limit is reached.
 */
suspend fun MessagesThreadViewModel.notifyMaxImages() {
    // emit suspends, so the caller's coroutine waits until attachmentsState takes the event.
    attachmentsState.emit(Event(R.string.chat_max_images, false))
}
