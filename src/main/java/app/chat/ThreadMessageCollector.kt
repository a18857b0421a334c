/*
 * Wraps the reply's message in a plain MessageEvent on navigationEvents. An item that is not a
 * ReplyItem makes the cast throw ClassCastException.
 */
package app.chat

import app.items.MessageItem
import com.branelor.chat.ui.MessagesThreadViewModel

class ThreadMessageCollector(
    private val model: MessagesThreadViewModel,
    private val item: MessageItem,
) {
    suspend operator fun invoke() {
        model.navigationEvents.emit(MessageEvent((item as ReplyItem).message))
    }
}
