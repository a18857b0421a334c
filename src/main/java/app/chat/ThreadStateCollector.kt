/*
 * Emits ThreadLoadRequest.DEFAULT on the view model's navigationEvents, needing only the view
 * model.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel

class ThreadStateCollector(
    private val model: MessagesThreadViewModel,
) {
    suspend operator fun invoke() {
        model.navigationEvents.emit(ThreadLoadRequest.DEFAULT)
    }
}
