package chat

import app.chat.MessageEvent
import com.branelor.chat.ui.MessagesThreadFragment

/** What the failed-message sheet does with the message of [event]: [kind] 0 deletes it, 1 sends it again. */
class FailedMessageAction(
    private val fragment: MessagesThreadFragment,
    private val event: MessageEvent.Failed,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.threadViewModel.deleteMessage(event.message)
        else fragment.threadViewModel.resendMessage(event.message.deliveryId)
    }
}
