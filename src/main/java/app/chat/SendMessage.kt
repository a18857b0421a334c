package app.chat

import messaging.MessageItem

/**
 * Item carrying the text of a message to send.
 */
data class SendMessage(
    val message: String,
) : MessageItem()
