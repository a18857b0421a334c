package chat

/**
 * A participant of a chat thread as the chat list holds it.
 */
data class ChatItem(
    val id: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val email: String,
    val participantType: String
)
