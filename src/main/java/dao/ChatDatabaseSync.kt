/*
 * Declares Room access to cached chat messages and participants. Inserts overwrite on conflict;
 * the other methods read one message, change single columns or delete rows. One default method
 * unpacks a read-receipt payload before handing it to the column update.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cache.MessageEntity
import com.branelor.chat.provider.repository.remote.models.LastMessageReadAtDTO
import reporter.ParticipantEntity

/**
 * Messages of the open chat threads and their participants.
 */
@Dao
interface ChatDatabaseSync {

    /**
     * REPLACE overwrites a stored row with the same primary key, which in the table's schema is
     * deliveryId, instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThreadMessages(messages: List<MessageEntity>)

    /**
     * Returns the SQLite rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThreadMessage(message: MessageEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParticipant(participant: ParticipantEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParticipants(participants: List<ParticipantEntity>)

    /**
     * The stored message with this id, or null when none is stored.
     */
    @Query("SELECT * FROM thread_messages WHERE id = :id LIMIT 1")
    suspend fun data(id: String): MessageEntity?

    @Query("UPDATE thread_messages SET isFlagged = :isFlagged WHERE id = :messageId")
    suspend fun updateMessageFlag(messageId: String, isFlagged: Boolean)

    /**
     * Both translation columns are written in one statement, so a content and its language stay
     * paired.
     */
    @Query("UPDATE thread_messages SET translatedContent = :content, translationLanguage = :language WHERE id = :messageId")
    suspend fun updateTranslation(messageId: String, content: String, language: String)

    /**
     * Deletes by deliveryId, while the other message methods match on id.
     */
    @Query("DELETE FROM thread_messages WHERE deliveryId = :deliveryId")
    suspend fun deleteMessage(deliveryId: String)

    /**
     * Matches the participant by id, the participants table's primary key; an id not stored
     * changes no row.
     */
    @Query("UPDATE participants SET lastMessageReadAt = :lastMessageReadAt WHERE id = :userId")
    suspend fun updateLastMessageReadAt(userId: String, lastMessageReadAt: String)

    /**
     * A payload without a user is ignored.
     */
    suspend fun updateLastMessageReadAt(payload: LastMessageReadAtDTO) {
        val userId = payload.userId ?: return
        // A null lastMessageReadAt becomes an empty string through orEmpty, so the update still
        // runs and replaces the stored value.
        updateLastMessageReadAt(userId, payload.lastMessageReadAt.orEmpty())
    }
}
