package app.chat

import com.branelor.chat.ui.models.MessageUI
import messaging.MessageItem

/**
 * Item carrying the message whose flag is to be removed.
 */
data class RemoveMessageFlag(
    val message: MessageUI,
) : MessageItem()
