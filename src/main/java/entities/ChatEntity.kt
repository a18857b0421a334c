package entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached chat thread of the chat list, stored under the room it was read in (roomId).
 * lastMessageSender is the name of who sent the last message.
 */
@Entity(tableName = "chats")
data class ChatEntity(
    @PrimaryKey val id: String,
    val title: String,
    val channel: String,
    val termId: String,
    val lastMessageAt: String,
    val classId: String,
    val lastMessage: String,
    val lastMessageSender: String,
    val isLastMessageFlagged: Boolean,
    val unreadMessages: Boolean,
    val participantCount: Int,
    val threadType: String,
    val flaggedMessageCount: Int,
    val wardNames: List<String>,
    val attachmentCount: String,
    val roomId: String,
    val lastMessageReadAt: Long
)
