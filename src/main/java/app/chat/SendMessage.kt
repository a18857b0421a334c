/*
 * Message item holding the raw text of a message to send.
 */
package app.chat

import app.items.MessageItem

data class SendMessage(
    val message: String,
) : MessageItem()
