package entity

import androidx.room.Entity

/**
 * Links a chat thread to one of its participants.
 */
@Entity(tableName = "thread_participant_cross_ref", primaryKeys = ["threadId", "participantId"])
data class ThreadParticipantCrossRef(
    val threadId: String,
    val participantId: String
)
