package chatmodels

import chat.ChatItem

/**
 * A chat thread of the chat list, mapped from the server's thread with empty and zero defaults.
 */
data class ChatListDTO2(
    val id: String,
    val termId: String,
    val classId: String,
    val channel: String,
    val title: String,
    val attachmentCount: String,
    val lastMessageSent: String,
    val participants: List<ChatItem>,
    val lastTermSent: String,
    val unreadMessages: Boolean,
    val notificationCount: Int,
    val flaggedMessageCount: Int,
    val isLastMessageFlagged: Boolean,
    val wardName: List<String>,
    val firstNewMessage: String,
    val threadType: String,
    val lastMessageReadAt: Long
)
