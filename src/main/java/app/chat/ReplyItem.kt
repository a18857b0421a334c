package app.chat

import app.items.MessageItem
import com.branelor.chat.ui.models.MessageUI

/**
 * Item carrying the message the user replies to.
 */
data class ReplyItem(val message: MessageUI) : MessageItem()
