/*
 * Emits the reported message as a ThreadMessageLoad on the view model's navigationEvents. An item
 * that is not a ReportItem makes the cast throw ClassCastException.
 */
package app.chat

import app.mapping.ReportItem

import app.items.MessageItem
import com.branelor.chat.ui.MessagesThreadViewModel

class ThreadItemCollector(
    private val model: MessagesThreadViewModel,
    private val item: MessageItem,
) {
    suspend operator fun invoke() {
        model.navigationEvents.emit(ThreadMessageLoad((item as ReportItem).message))
    }
}
