package reporter

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached participant of chat threads. type is the participant type ("staff", "guardian" or
 * "student"), userId the participant's user id and lastMessageReadAt when they last read
 * the thread.
 */
@Entity(tableName = "participants")
data class ParticipantEntity(
    @PrimaryKey val id: String,
    val type: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val email: String,
    val userId: String,
    val lastMessageReadAt: String
)
