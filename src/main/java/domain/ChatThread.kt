package domain

import com.branelor.chat.provider.domain.models.Message
import participant.ChatParticipant

/**
 * A chat thread of a class: its participants, its last message and its counts.
 */
data class ChatThread(
    val id: String = "",
    val classId: String = "",
    val classTitle: String = "",
    val ownerId: String = "",
    val name: String = "",
    val threadType: String = "",
    val unreadCount: Long = 0,
    val messagesCount: Int = 0,
    val lastMessage: Message = Message(),
    val participants: List<ChatParticipant> = emptyList(),
    val createdAt: String = "",
    val updatedAt: String = "",
    val timestamp: Long = 0
)
