package local

import app.chat.entities.ReadReceiptSync
import androidx.room.RoomDatabase
import cache.ChatThreadEntity
import entities.ChatEntity
import entities.ThreadTriple
import entity.ThreadParticipantCrossRef
import reporter.ChatParticipantEntity
import reporter.ParticipantEntity

/**
 * The chat threads of the messages list and their participants, stored in [db]. Writes that
 * belong together run in one transaction of [db]; the blocking inserts are the ones run inside
 * such a transaction.
 */
abstract class ChatDatabase(val db: RoomDatabase) {

    abstract suspend fun insertThreadsWithParticipants(
        threads: List<ChatThreadEntity>,
        participants: List<ParticipantEntity>
    )

    abstract suspend fun insertThreadParticipantCrossRefs(crossRefs: List<ThreadParticipantCrossRef>)

    abstract fun insertChats(chats: List<ChatEntity>)

    abstract fun insertParticipants(participants: List<ParticipantEntity>)

    abstract fun insertChatParticipants(links: List<ChatParticipantEntity>)

    abstract suspend fun updateUnreadMessages(chatId: String, unreadMessages: Boolean)

    /** Keeps when the thread of [sync] was last read, in the cached list. */
    abstract suspend fun updateReadReceiptAt(sync: ReadReceiptSync)

    /** [limit] cached threads of [classId] seen by [roomId] from [offset] on, in the server's order. */
    abstract fun chatsOfClass(classId: String, roomId: String, limit: Int, offset: Int): List<ThreadTriple>

    /** The stored messages of [chatThreadId], newest first, again each time they change. */
    abstract fun observeMessagesForThread(chatThreadId: String?): kotlinx.coroutines.flow.Flow<List<cache.MessageEntity>>

    /** Drops the cached threads of [classId] seen by [roomId], before its first page is cached again. */
    abstract fun deleteChats(classId: String, roomId: String)
}
