package app.chat.entities

/**
 * When a user last read a thread; lastReadAt is in milliseconds and messageId may be empty.
 */
data class ReadReceiptSync(
    val lastReadAt: Long,
    val threadId: String,
    val messageId: String,
    val userId: String
)
