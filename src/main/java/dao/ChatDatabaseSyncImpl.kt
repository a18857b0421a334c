/*
 * Carries out each ChatDatabaseSync operation against the database it is given, running every one
 * through CoroutinesRoom.execute so suspend callers wait on Room's executor. Inserts use
 * EntityInsertionAdapters that bind each column of a row in the order their INSERT lists them.
 * Updates and deletes share one helper that acquires a reusable statement, binds its arguments and
 * executes it in a transaction. The companion holds the cursor-to-message mapper and the
 * participant adapter.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import cache.MessageEntity
import java.util.concurrent.Callable
import reporter.ParticipantEntity

/**
 * Room implementation of [ChatDatabaseSync], written in the shape Room's Kotlin generator gives.
 * thread_messages holds the messages and participants their authors.
 */
class ChatDatabaseSyncImpl(val database: RoomDatabase) : ChatDatabaseSync {

    /**
     * Built once per DAO; the adapter compiles its INSERT OR REPLACE statement once and reuses it
     * while no other insert holds it.
     */
    val insertionAdapterOfMessageEntity = object : EntityInsertionAdapter<MessageEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `thread_messages` (`deliveryId`,`id`,`chatThreadId`,`content`,`status`,`createdAt`,`createdById`,`associationJson`,`attachmentsJson`,`translatedContent`,`translationLanguage`,`isFlagged`,`flagDetailsJson`,`markAsRead`,`visibility`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes 1 to 15 must follow the column order in createQuery; since SQLite columns are
        // loosely typed, a mismatch would store values under the wrong columns without an error.
        override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
            statement.bindString(1, entity.deliveryId)
            statement.bindString(2, entity.id)
            statement.bindString(3, entity.chatThreadId)
            statement.bindString(4, entity.content)
            // status is an Int widened to a long, the type SQLite integer binds take.
            statement.bindLong(5, entity.status.toLong())
            statement.bindString(6, entity.createdAt)
            statement.bindString(7, entity.createdById)
            statement.bindString(8, entity.associationJson)
            statement.bindString(9, entity.attachmentsJson)
            statement.bindString(10, entity.translatedContent)
            statement.bindString(11, entity.translationLanguage)
            // Booleans are stored as 1 or 0; messageOf reads any non-zero value back as true.
            statement.bindLong(12, if (entity.isFlagged) 1L else 0L)
            statement.bindString(13, entity.flagDetailsJson)
            statement.bindLong(14, if (entity.markAsRead) 1L else 0L)
            statement.bindString(15, entity.visibility)
        }
    }

    /**
     * Built by the companion, so this DAO and any other caller of participantInsertionAdapter bind
     * participants the same way.
     */
    val insertionAdapterOfParticipantEntity = participantInsertionAdapter(database)

    /**
     * Each shared statement compiles its SQL once and hands the same compiled statement out while
     * it is free, so every acquire must be paired with a release.
     */
    val preparedStmtOfUpdateMessageFlag = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE thread_messages SET isFlagged = ? WHERE id = ?"
    }

    val preparedStmtOfUpdateLastMessageReadAt = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE participants SET lastMessageReadAt = ? WHERE id = ?"
    }

    val preparedStmtOfUpdateTranslation = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String =
            "UPDATE thread_messages SET translatedContent = ?, translationLanguage = ? WHERE id = ?"
    }

    val preparedStmtOfDeleteMessage = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM thread_messages WHERE deliveryId = ?"
    }

    /**
     * The whole list is written in one transaction: either every message is stored or, when one
     * insert throws, none is.
     */
    override suspend fun insertThreadMessages(messages: List<MessageEntity>) {
        CoroutinesRoom.execute(database, true, Callable { runInTransaction { insertionAdapterOfMessageEntity.insert(messages) } })
    }

    override suspend fun insertThreadMessage(message: MessageEntity): Long =
        CoroutinesRoom.execute(database, true, Callable {
            // With REPLACE, SQLite removes the conflicting row before inserting, so the returned
            // rowid can differ from the replaced row's.
            runInTransaction { insertionAdapterOfMessageEntity.insertAndReturnId(message) }
        })

    override suspend fun insertParticipant(participant: ParticipantEntity) {
        CoroutinesRoom.execute(database, true, Callable { runInTransaction { insertionAdapterOfParticipantEntity.insert(participant) } })
    }

    override suspend fun insertParticipants(participants: List<ParticipantEntity>) {
        CoroutinesRoom.execute(database, true, Callable { runInTransaction { insertionAdapterOfParticipantEntity.insert(participants) } })
    }

    override suspend fun data(id: String): MessageEntity? {
        // The query comes from Room's pool and has one placeholder; the finally below returns it
        // to the pool after the cursor is closed, even when mapping throws.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_messages WHERE id = ? LIMIT 1", 1)
        statement.bindString(1, id)
        // false: a single-row read opens no transaction.
        return CoroutinesRoom.execute(database, false, null, Callable {
            val cursor = query(database, statement, false, null)
            try {
                // Only the first row is mapped, and LIMIT 1 already caps the result at one row.
                if (cursor.moveToFirst()) {
                    messageOf(cursor)
                } else {
                    null
                }
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * true is stored as 1 and false as 0, the encoding the insert adapter uses.
     */
    override suspend fun updateMessageFlag(messageId: String, isFlagged: Boolean) =
        update(preparedStmtOfUpdateMessageFlag) {
            bindLong(1, if (isFlagged) 1L else 0L)
            bindString(2, messageId)
        }

    /**
     * The bind order differs from the parameter order: the timestamp fills the SET placeholder 1
     * and the user id the WHERE placeholder 2.
     */
    override suspend fun updateLastMessageReadAt(userId: String, lastMessageReadAt: String) =
        update(preparedStmtOfUpdateLastMessageReadAt) {
            bindString(1, lastMessageReadAt)
            bindString(2, userId)
        }

    /**
     * Placeholders are filled in SQL order: content, language, then messageId.
     */
    override suspend fun updateTranslation(messageId: String, content: String, language: String) =
        update(preparedStmtOfUpdateTranslation) {
            bindString(1, content)
            bindString(2, language)
            bindString(3, messageId)
        }

    /**
     * A DELETE also goes through update, because executeUpdateDelete runs both kinds; the
     * affected-row count it returns is dropped.
     */
    override suspend fun deleteMessage(deliveryId: String) =
        update(preparedStmtOfDeleteMessage) {
            bindString(1, deliveryId)
        }

    /**
     * Runs one shared statement with its arguments bound by [bind], in a transaction.
     */
    private suspend fun update(statement: SharedSQLiteStatement, bind: SupportSQLiteStatement.() -> Unit) {
        // true marks the work as a write, so Room runs it on its transaction executor.
        CoroutinesRoom.execute(database, true, Callable {
            val acquired = statement.acquire()
            // bind runs with the acquired statement as its receiver, so the callers' bindLong and
            // bindString calls go to this statement.
            acquired.bind()
            try {
                runInTransaction { acquired.executeUpdateDelete() }
            } finally {
                // Releasing frees the shared statement for reuse; while one is held, the next
                // acquire has to compile a new one.
                statement.release(acquired)
            }
        })
    }

    /**
     * When block throws, setTransactionSuccessful is skipped, so endTransaction rolls back every
     * write the block made and the exception propagates to the caller.
     */
    private fun <T> runInTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /** The thread message of the cursor's row, shared with the chat list's database. */
        fun messageOf(cursor: android.database.Cursor) = MessageEntity(
            cursor.getString(getColumnIndexOrThrow(cursor, "deliveryId")),
            cursor.getString(getColumnIndexOrThrow(cursor, "id")),
            cursor.getString(getColumnIndexOrThrow(cursor, "chatThreadId")),
            cursor.getString(getColumnIndexOrThrow(cursor, "content")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "status")),
            cursor.getString(getColumnIndexOrThrow(cursor, "createdAt")),
            cursor.getString(getColumnIndexOrThrow(cursor, "createdById")),
            cursor.getString(getColumnIndexOrThrow(cursor, "associationJson")),
            cursor.getString(getColumnIndexOrThrow(cursor, "attachmentsJson")),
            cursor.getString(getColumnIndexOrThrow(cursor, "translatedContent")),
            cursor.getString(getColumnIndexOrThrow(cursor, "translationLanguage")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "isFlagged")) != 0,
            cursor.getString(getColumnIndexOrThrow(cursor, "flagDetailsJson")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "markAsRead")) != 0,
            cursor.getString(getColumnIndexOrThrow(cursor, "visibility"))
        )

        /**
         * The insertion of participants, shared with the chat list's database.
         */
        fun participantInsertionAdapter(database: RoomDatabase) =
            object : EntityInsertionAdapter<ParticipantEntity>(database) {
                // REPLACE on the primary key id means a participant written again overwrites all
                // eight columns, lastMessageReadAt included.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `participants` (`id`,`type`,`firstName`,`lastName`,`imageUrl`,`email`,`userId`,`lastMessageReadAt`) VALUES (?,?,?,?,?,?,?,?)"

                // Bind indexes 1 to 8 follow the column list above; every participant column is
                // bound as a string.
                override fun bind(statement: SupportSQLiteStatement, entity: ParticipantEntity) {
                    statement.bindString(1, entity.id)
                    statement.bindString(2, entity.type)
                    statement.bindString(3, entity.firstName)
                    statement.bindString(4, entity.lastName)
                    statement.bindString(5, entity.imageUrl)
                    statement.bindString(6, entity.email)
                    statement.bindString(7, entity.userId)
                    statement.bindString(8, entity.lastMessageReadAt)
                }
            }
    }
}
