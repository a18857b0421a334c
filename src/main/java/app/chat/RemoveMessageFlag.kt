/*
 * Message item holding the MessageUI whose flag is to be removed.
 */
package app.chat

import com.branelor.chat.ui.models.MessageUI
import app.items.MessageItem

data class RemoveMessageFlag(
    val message: MessageUI,
) : MessageItem()
