/*
 * Emits the item's thread id as a ThreadIdEvent on the view model's navigationEvents. An item that
 * is not a ThreadItem makes the cast throw ClassCastException.
 */
package app.chat

import chatscreens.ThreadItem

import app.items.MessageItem
import com.branelor.chat.ui.MessagesThreadViewModel

class ThreadIdCollector(
    private val model: MessagesThreadViewModel,
    private val item: MessageItem,
) {
    suspend operator fun invoke() {
        model.navigationEvents.emit(ThreadIdEvent((item as ThreadItem).thread.id))
    }
}
