/*
 * Message item holding one MessageUI for the failed-message options action.
 */
package app.chat

import com.branelor.chat.ui.models.MessageUI
import app.items.MessageItem

data class OpenFailedMessageOptions(val message: MessageUI) : MessageItem()
