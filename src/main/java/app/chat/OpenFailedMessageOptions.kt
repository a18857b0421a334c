package app.chat

import com.branelor.chat.ui.models.MessageUI
import messaging.MessageItem

/**
 * Item carrying the failed message whose options should be shown.
 */
data class OpenFailedMessageOptions(val message: MessageUI) : MessageItem()
