package reporter

import androidx.room.Entity

/**
 * Links a chat of the chat list to one of its participants.
 */
@Entity(tableName = "chat_participants", primaryKeys = ["chatId", "participantId"])
data class ChatParticipantEntity(
    val chatId: String,
    val participantId: String
)
