package app.chat

import app.items.MessageItem
import com.branelor.chat.ui.models.MessageUI

/**
 * Item carrying the message the user replies to. Its constants are the options of a message's
 * options sheet (MessageOptionsClickListener), as MessageMenuOptions numbers them.
 */
data class ReplyItem(val message: MessageUI) : MessageItem() {
    companion object {
        val REPLY = MessageMenuOptions.Reply.ordinal
        val EDIT = MessageMenuOptions.Edit.ordinal
        val DELETE = MessageMenuOptions.Delete.ordinal
        val COPY = MessageMenuOptions.Copy.ordinal
        val RESOLVE = MessageMenuOptions.Resolve.ordinal
        val UNRESOLVE = MessageMenuOptions.Unresolve.ordinal
        val FORWARD = MessageMenuOptions.Forward.ordinal
    }
}
