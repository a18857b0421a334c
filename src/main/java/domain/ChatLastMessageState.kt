package domain

/**
 * The last text shown for a thread, keyed by the thread's id.
 */
data class ChatLastMessageState(
    val chatThreadId: String,
    val text: String
)
