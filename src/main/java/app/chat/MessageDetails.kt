package app.chat

import app.items.MessageItem
import com.branelor.chat.ui.models.MessageUI

/**
 * Item holding a single message
 * @param[message] the message of this item
 */
data class MessageDetails(
    val message: MessageUI
) : MessageItem()
