package cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached chat thread of the messages list, with its last message and the names of its
 * participants.
 */
@Entity(tableName = "chat_threads")
data class ChatThreadEntity(
    @PrimaryKey val id: String,
    val classId: String,
    val classTitle: String,
    val ownerId: String,
    val name: String,
    val unreadCount: Int,
    val lastMessageContent: String,
    val lastMessageCreatedAt: String,
    val isMuted: Boolean,
    val flaggedMessageCount: Int,
    val messagesCount: Int,
    val attachmentCount: Int,
    val isArchived: Boolean,
    val participantNames: List<String>,
    val createdAt: String,
    val updatedAt: String,
    val timestamp: Long
)
