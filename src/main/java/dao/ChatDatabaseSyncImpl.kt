package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import cache.MessageEntity
import reporter.ParticipantEntity
import java.util.concurrent.Callable

/**
 * Room implementation of [ChatDatabaseSync], written in the shape Room's Kotlin generator gives.
 * thread_messages holds the threads' messages and participants their participants.
 */
class ChatDatabaseSyncImpl(val database: RoomDatabase) : ChatDatabaseSync {

    val insertionAdapterOfMessageEntity = object : EntityInsertionAdapter<MessageEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `thread_messages` (`deliveryId`,`id`,`chatThreadId`,`content`,`status`,`createdAt`,`createdById`,`associationJson`,`attachmentsJson`,`translatedContent`,`translationLanguage`,`isFlagged`,`flagDetailsJson`,`markAsRead`,`visibility`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
            statement.bindString(1, entity.deliveryId)
            statement.bindString(2, entity.id)
            statement.bindString(3, entity.chatThreadId)
            statement.bindString(4, entity.content)
            statement.bindLong(5, entity.status.toLong())
            statement.bindString(6, entity.createdAt)
            statement.bindString(7, entity.createdById)
            statement.bindString(8, entity.associationJson)
            statement.bindString(9, entity.attachmentsJson)
            statement.bindString(10, entity.translatedContent)
            statement.bindString(11, entity.translationLanguage)
            statement.bindLong(12, if (entity.isFlagged) 1L else 0L)
            statement.bindString(13, entity.flagDetailsJson)
            statement.bindLong(14, if (entity.markAsRead) 1L else 0L)
            statement.bindString(15, entity.visibility)
        }
    }

    val insertionAdapterOfParticipantEntity = object : EntityInsertionAdapter<ParticipantEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `participants` (`id`,`type`,`firstName`,`lastName`,`imageUrl`,`email`,`role`,`lastMessageReadAt`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ParticipantEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.type)
            statement.bindString(3, entity.firstName)
            statement.bindString(4, entity.lastName)
            statement.bindString(5, entity.imageUrl)
            statement.bindString(6, entity.email)
            statement.bindString(7, entity.role)
            statement.bindString(8, entity.lastMessageReadAt)
        }
    }

    val preparedStmtOfUpdateMessageFlag = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE thread_messages SET isFlagged = ? WHERE id = ?"
    }

    val preparedStmtOfUpdateLastMessageReadAt = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE participants SET lastMessageReadAt = ? WHERE id = ?"
    }

    override suspend fun insertThreadMessages(messages: List<MessageEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapterOfMessageEntity.insert(messages)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertThreadMessage(message: MessageEntity): Long =
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                val rowId = insertionAdapterOfMessageEntity.insertAndReturnId(message)
                database.setTransactionSuccessful()
                rowId
            } finally {
                database.endTransaction()
            }
        })

    override suspend fun insertParticipant(participant: ParticipantEntity) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapterOfParticipantEntity.insert(participant)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertParticipants(participants: List<ParticipantEntity>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapterOfParticipantEntity.insert(participants)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun data(id: String): MessageEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM thread_messages WHERE id = ? LIMIT 1", 1)
        statement.bindString(1, id)
        return CoroutinesRoom.execute(database, false, null, Callable {
            val cursor = query(database, statement, false, null)
            try {
                if (cursor.moveToFirst()) toMessageEntity(cursor) else null
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    override suspend fun updateMessageFlag(messageId: String, isFlagged: Boolean) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = preparedStmtOfUpdateMessageFlag.acquire()
            statement.bindLong(1, if (isFlagged) 1L else 0L)
            statement.bindString(2, messageId)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                preparedStmtOfUpdateMessageFlag.release(statement)
            }
        })
    }

    override suspend fun updateLastMessageReadAt(userId: String, lastMessageReadAt: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = preparedStmtOfUpdateLastMessageReadAt.acquire()
            statement.bindString(1, lastMessageReadAt)
            statement.bindString(2, userId)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                preparedStmtOfUpdateLastMessageReadAt.release(statement)
            }
        })
    }

    private fun toMessageEntity(cursor: Cursor): MessageEntity = MessageEntity(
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
}
