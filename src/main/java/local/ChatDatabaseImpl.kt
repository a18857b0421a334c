/*
 * Stores and reads chats, chat threads and their participants through Room's SQLite wrappers. Each
 * table has an insertion adapter whose INSERT OR REPLACE statement binds an entity's fields to
 * numbered placeholders. The two updates reuse shared statements that are acquired, bound and
 * released on each call. Suspending writes run through CoroutinesRoom.execute and the others on
 * the caller's thread, and every write goes through inTransaction, so a failing write leaves none
 * of its rows behind. A page of chats takes one query for the chats plus one per chat for its
 * participants, and thread messages are read as a Flow.
 */
package local

import app.chat.entities.ReadReceiptSync
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import cache.ChatThreadEntity
import com.google.gson.Gson
import dao.ChatDatabaseSyncImpl
import entities.ChatEntity
import entities.ThreadTriple
import entity.ThreadParticipantCrossRef
import java.util.concurrent.Callable
import reporter.ChatParticipantEntity
import reporter.ParticipantEntity

/**
 * Room implementation of [ChatDatabase] over [db], written in the shape Room's Kotlin generator
 * gives. Lists of names are stored as their JSON.
 */
class ChatDatabaseImpl(db: RoomDatabase) : ChatDatabase(db) {

    /**
     * Turns the list columns participantNames and wardNames into JSON text on write, and turns
     * wardNames back into an array on read.
     */
    private val gson = Gson()

    /**
     * INSERT OR REPLACE: a row that clashes with a stored one replaces it instead of failing. The
     * binds follow the column list, from 1 to 17.
     */
    val insertionAdapterOfChatThreadEntity = object : EntityInsertionAdapter<ChatThreadEntity>(db) {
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
            // SQLite has no boolean type, so flags are bound as 1 or 0.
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

    /**
     * One row per pair of thread and participant.
     */
    val insertionAdapterOfCrossRef = object : EntityInsertionAdapter<ThreadParticipantCrossRef>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `thread_participant_cross_ref` (`threadId`,`participantId`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ThreadParticipantCrossRef) {
            statement.bindString(1, entity.threadId)
            statement.bindString(2, entity.participantId)
        }
    }

    val insertionAdapterOfChatEntity = object : EntityInsertionAdapter<ChatEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `chats` (`id`,`title`,`channel`,`termId`,`lastMessageAt`,`classId`,`lastMessage`,`lastMessageSender`,`isLastMessageFlagged`,`unreadMessages`,`participantCount`,`threadType`,`flaggedMessageCount`,`wardNames`,`attachmentCount`,`roomId`,`lastMessageReadAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ChatEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.title)
            statement.bindString(3, entity.channel)
            statement.bindString(4, entity.termId)
            statement.bindString(5, entity.lastMessageAt)
            statement.bindString(6, entity.classId)
            statement.bindString(7, entity.lastMessage)
            statement.bindString(8, entity.lastMessageSender)
            statement.bindLong(9, if (entity.isLastMessageFlagged) 1L else 0L)
            statement.bindLong(10, if (entity.unreadMessages) 1L else 0L)
            statement.bindLong(11, entity.participantCount.toLong())
            statement.bindString(12, entity.threadType)
            statement.bindLong(13, entity.flaggedMessageCount.toLong())
            statement.bindString(14, gson.toJson(entity.wardNames))
            // attachmentCount is bound as text; chatsOfClass turns it back into a number, using 0
            // when it does not parse.
            statement.bindString(15, entity.attachmentCount)
            statement.bindString(16, entity.roomId)
            // lastMessageReadAt is the same column that updateReadReceiptAt later overwrites.
            statement.bindLong(17, entity.lastMessageReadAt)
        }
    }

    /**
     * The links between chats and participants that participantsOf joins through to find a chat's
     * participants.
     */
    val insertionAdapterOfChatParticipantEntity = object : EntityInsertionAdapter<ChatParticipantEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `chat_participants` (`chatId`,`participantId`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ChatParticipantEntity) {
            statement.bindString(1, entity.chatId)
            statement.bindString(2, entity.participantId)
        }
    }

    /**
     * Built by ChatDatabaseSyncImpl over this database rather than defined here.
     */
    val insertionAdapterOfParticipantEntity = ChatDatabaseSyncImpl.participantInsertionAdapter(db)

    /**
     * One compiled statement reused across calls: acquire hands it out and release gives it back
     * for the next call.
     */
    val preparedStmtOfUpdateUnreadMessages = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "UPDATE chats SET unreadMessages = ? WHERE id = ?"
    }

    override suspend fun insertThreadsWithParticipants(
        threads: List<ChatThreadEntity>,
        participants: List<ParticipantEntity>
    ) {
        // The true flag makes Room run the block in a transaction, so threads and participants
        // commit together or not at all.
        CoroutinesRoom.execute(db, true, Callable {
            inTransaction {
                insertionAdapterOfChatThreadEntity.insert(threads)
                insertionAdapterOfParticipantEntity.insert(participants)
            }
        })
    }

    override suspend fun insertThreadParticipantCrossRefs(crossRefs: List<ThreadParticipantCrossRef>) {
        CoroutinesRoom.execute(db, true, Callable { inTransaction { insertionAdapterOfCrossRef.insert(crossRefs) } })
    }

    /**
     * Not suspending: the insert runs and commits on the caller's thread before the call returns.
     */
    override fun insertChats(chats: List<ChatEntity>) = inTransaction { insertionAdapterOfChatEntity.insert(chats) }

    override fun insertParticipants(participants: List<ParticipantEntity>) =
        inTransaction { insertionAdapterOfParticipantEntity.insert(participants) }

    override fun insertChatParticipants(links: List<ChatParticipantEntity>) =
        inTransaction { insertionAdapterOfChatParticipantEntity.insert(links) }

    override suspend fun updateUnreadMessages(chatId: String, unreadMessages: Boolean) {
        CoroutinesRoom.execute(db, true, Callable {
            // Placeholder 1 takes the new flag as 1 or 0, and placeholder 2 takes the chat id.
            val statement = preparedStmtOfUpdateUnreadMessages.acquire()
            statement.bindLong(1, if (unreadMessages) 1L else 0L)
            statement.bindString(2, chatId)
            try {
                inTransaction { statement.executeUpdateDelete() }
            } finally {
                // Released in finally, so the shared statement is handed back even when the update
                // throws.
                preparedStmtOfUpdateUnreadMessages.release(statement)
            }
        })
    }

    val preparedStmtOfUpdateReadReceiptAt = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "UPDATE chats SET lastMessageReadAt = ? WHERE id = ?"
    }

    override suspend fun updateReadReceiptAt(sync: ReadReceiptSync) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = preparedStmtOfUpdateReadReceiptAt.acquire()
            // The time from the sync goes to lastMessageReadAt of the chat whose id is the sync's
            // thread id.
            statement.bindLong(1, sync.lastReadAt)
            statement.bindString(2, sync.threadId)
            try {
                inTransaction { statement.executeUpdateDelete() }
            } finally {
                preparedStmtOfUpdateReadReceiptAt.release(statement)
            }
        })
    }

    override fun chatsOfClass(classId: String, roomId: String, limit: Int, offset: Int): List<ThreadTriple> {
        // ORDER BY rowid keeps the order in which rows were stored, and pages follow it: a limit
        // of 20 with an offset of 40 returns the 41st to 60th stored chats of that class and room.
        val chats = db.query(
            "SELECT * FROM chats WHERE classId = ? AND roomId = ? ORDER BY rowid LIMIT ? OFFSET ?",
            arrayOf<Any?>(classId, roomId, limit, offset)
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // Columns are looked up by name, so their order in the table does not matter; a
                // missing column throws.
                fun text(column: String) = it.getString(it.getColumnIndexOrThrow(column))
                fun number(column: String) = it.getLong(it.getColumnIndexOrThrow(column))
                // Participants start empty and are filled below. An attachmentCount that is not a
                // number reads as 0, and any nonzero flag value reads as true.
                ThreadTriple(
                    text("id"), text("title"), text("lastMessage"), text("lastMessageAt"), number("unreadMessages") != 0L,
                    number("participantCount").toInt(), emptyList(), text("threadType"), number("flaggedMessageCount").toInt(),
                    text("attachmentCount").toIntOrNull() ?: 0, number("isLastMessageFlagged") != 0L,
                    gson.fromJson(text("wardNames"), Array<String>::class.java).toList(), text("lastMessageSender"),
                    text("classId"), number("lastMessageReadAt")
                )
            }.toList()
        }
        // One participants query per chat: a page of 20 chats costs 21 queries in all.
        return chats.map { chat -> chat.copy(participants = participantsOf(chat.id)) }
    }

    /**
     * Joins the link table to the participants, so a participant with no link row for this chat is
     * left out.
     */
    private fun participantsOf(chatId: String): List<ParticipantEntity> = db.query(
        "SELECT p.* FROM participants p JOIN chat_participants c ON c.participantId = p.id WHERE c.chatId = ?",
        arrayOf<Any?>(chatId)
    ).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor else null }.map {
            fun text(column: String) = it.getString(it.getColumnIndexOrThrow(column))
            ParticipantEntity(text("id"), text("type"), text("firstName"), text("lastName"), text("imageUrl"), text("email"), text("userId"), text("lastMessageReadAt"))
        }.toList()
    }

    /**
     * Room reruns the query and emits again whenever thread_messages changes; a null thread id is
     * bound as an empty string.
     */
    override fun observeMessagesForThread(chatThreadId: String?) = CoroutinesRoom.createFlow(db, false, arrayOf("thread_messages"), Callable {
        db.query("SELECT * FROM thread_messages WHERE chatThreadId = ? ORDER BY createdAt DESC", arrayOf<Any?>(chatThreadId.orEmpty())).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map { ChatDatabaseSyncImpl.messageOf(it) }.toList()
        }
    })

    /**
     * The link rows are deleted first, while the chats they point at still exist for the subquery
     * to find; in the other order, the subquery would match nothing and the links would stay.
     */
    override fun deleteChats(classId: String, roomId: String) = inTransaction {
        listOf(
            "DELETE FROM chat_participants WHERE chatId IN (SELECT id FROM chats WHERE classId = ? AND roomId = ?)",
            "DELETE FROM chats WHERE classId = ? AND roomId = ?"
        ).forEach { sql ->
            db.compileStatement(sql).use { statement ->
                statement.bindString(1, classId)
                // Both statements have two placeholders, bound in the same order: class id, then
                // room id.
                statement.bindString(2, roomId)
                statement.executeUpdateDelete()
            }
        }
    }

    /**
     * Marks success only after block returns; if it throws, endTransaction in finally rolls the
     * writes back and the exception goes on to the caller.
     */
    private fun inTransaction(block: () -> Unit) {
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
