package local

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import cache.ChatThreadEntity
import com.google.gson.Gson
import entity.ThreadParticipantCrossRef
import reporter.ParticipantEntity
import java.util.concurrent.Callable

/**
 * Room implementation of [ChatDatabase], written in the shape Room's Kotlin generator gives. A
 * thread's participantNames are stored as their JSON.
 */
class ChatDatabaseImpl(database: RoomDatabase) : ChatDatabase(database) {

    private val gson = Gson()

    val insertionAdapterOfChatThreadEntity = object : EntityInsertionAdapter<ChatThreadEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `chat_threads` (`id`,`classId`,`classTitle`,`ownerId`,`name`,`unreadCount`,`lastMessageContent`,`lastMessageCreatedAt`,`isMuted`,`flaggedMessageCount`,`messagesCount`,`attachmentCount`,`isArchived`,`participantNames`,`createdAt`,`updatedAt`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ChatThreadEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.classId)
            statement.bindString(3, entity.classTitle)
            statement.bindString(4, entity.ownerId)
            statement.bindString(5, entity.name)
            statement.bindLong(6, entity.unreadCount.toLong())
            statement.bindString(7, entity.lastMessageContent)
            statement.bindString(8, entity.lastMessageCreatedAt)
            statement.bindLong(9, if (entity.isMuted) 1L else 0L)
            statement.bindLong(10, entity.flaggedMessageCount.toLong())
            statement.bindLong(11, entity.messagesCount.toLong())
            statement.bindLong(12, entity.attachmentCount.toLong())
            statement.bindLong(13, if (entity.isArchived) 1L else 0L)
            statement.bindString(14, gson.toJson(entity.participantNames))
            statement.bindString(15, entity.createdAt)
            statement.bindString(16, entity.updatedAt)
            statement.bindLong(17, entity.timestamp)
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

    val insertionAdapterOfThreadParticipantCrossRef = object : EntityInsertionAdapter<ThreadParticipantCrossRef>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `thread_participant_cross_ref` (`threadId`,`participantId`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ThreadParticipantCrossRef) {
            statement.bindString(1, entity.threadId)
            statement.bindString(2, entity.participantId)
        }
    }

    override suspend fun insertThreadsWithParticipants(
        threads: List<ChatThreadEntity>,
        participants: List<ParticipantEntity>
    ) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapterOfChatThreadEntity.insert(threads)
                insertionAdapterOfParticipantEntity.insert(participants)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun insertThreadParticipantCrossRefs(crossRefs: List<ThreadParticipantCrossRef>) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapterOfThreadParticipantCrossRef.insert(crossRefs)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }
}
