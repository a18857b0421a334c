package domain

import com.branelor.chat.provider.domain.models.Message
import participant.ChatParticipant

/**
 * A page of a thread's messages with the thread's participants.
 */
data class ChatThreadMessages(
    val messages: List<Message> = emptyList(),
    val participants: List<ChatParticipant> = emptyList()
)
