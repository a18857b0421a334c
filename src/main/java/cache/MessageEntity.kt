package cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached message of a chat thread. deliveryId is made on the device and matches a sent message
 * with the copy the server sends back; status: 1 = sending, 2 = failed, 3 = delivered. The
 * association, attachments and flag details are kept as their JSON.
 */
@Entity(tableName = "thread_messages")
data class MessageEntity(
    @PrimaryKey val deliveryId: String,
    val id: String,
    val chatThreadId: String,
    val content: String,
    val status: Int,
    val createdAt: String,
    val createdById: String,
    val associationJson: String,
    val attachmentsJson: String,
    val translatedContent: String,
    val translationLanguage: String,
    val isFlagged: Boolean,
    val flagDetailsJson: String,
    val markAsRead: Boolean,
    val visibility: String
)
