/*
 * Keeps the chat list of one room cached in Room and tracks the open threads' socket
 * subscriptions. cacheChats writes in order: chat rows, participant rows, then the
 * chat-to-participant links. loadThread fetches a thread, feeds it through the same mapper and
 * cacheChats, marks it read, and reads it back from the cache. A separate token state flow is set
 * or cleared by updateToken.
 */
package app.chat.sync

import app.mapping.ModelMappers
import app.socket.WebSocketFactory
import app.util.DispatchersProvider
import chatmodels.ChatListDTO2
import androidx.room.CoroutinesRoom
import connectivity.NetworkMonitor
import entities.ChatEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import local.ChatDatabase
import local.ChatListCacheWriter
import reporter.ChatParticipantEntity
import reporter.ParticipantEntity
import remote.ChatSyncApi
import rooms.classes.ClassesRepository
import roomsinfo.RoomsInfoRepository
import storage.DatabaseQuery
import app.socket.SocketSession

class ChatRepository(val api: ChatSyncApi, val database: ChatDatabase, val mapper: ModelMappers, val classesRepository: ClassesRepository, roomsInfoRepository: RoomsInfoRepository, networkMonitor: NetworkMonitor, webSocketFactory: WebSocketFactory, val dispatchersProvider: DispatchersProvider) {

  /**
   * Read once at construction, so a later change to roomsInfo is not seen. It tags every cached
   * chat and scopes every cache query and delete.
   */
  val roomId: String = roomsInfoRepository.roomsInfo.value.id
  val tokenState: MutableStateFlow<String?> = MutableStateFlow(null)
  val chatJobs = HashMap<String, Any>()
  /**
   * Read-only view of the same flow as tokenState, used by updateToken to compare against the
   * current token.
   */
  val baseFlow: StateFlow<String?> = this.tokenState
  val threadJobs = HashMap<String, Any>()
  /**
   * The socket subscription id of each open thread, by thread id; the disconnect command names it.
   */
  val subscriptions = HashMap<String, String>()
  /**
   * The socket subscription of each open thread, by thread id.
   */
  val threads = HashMap<String, SocketSession>()

  /**
   * Opening a thread from the list marks it read ([isRead] true) or unread in the cached list.
   */
  suspend fun onThreadOpen(threadId: String, isRead: Boolean) {
      // The stored flag is the inverse of isRead, so opening with isRead true stores false.
      database.updateUnreadMessages(threadId, !isRead)
  }

  suspend fun cacheChats(chats: List<ChatListDTO2>) {
        // Holds one ChatEntity per DTO, in input order, each stamped with this repository's
        // roomId.
        val assumeRange = ArrayList<ChatEntity>(chats.size)
        for (chat: ChatListDTO2 in chats) {
            assumeRange.add(
                ChatEntity(
                    chat.id,
                    chat.title,
                    chat.channel,
                    chat.termId,
                    chat.lastTermSent,
                    chat.classId,
                    chat.lastMessageSent,
                    chat.firstNewMessage,
                    chat.isLastMessageFlagged,
                    chat.unreadMessages,
                    chat.notificationCount,
                    chat.threadType,
                    chat.flaggedMessageCount,
                    chat.wardName,
                    chat.attachmentCount,
                    roomId,
                    chat.lastMessageReadAt
                )
            )
        }
        // Participants of all chats are flattened into one list, so someone in two chats appears
        // twice.
        val participantsRange = ArrayList<ParticipantEntity>()
        for (chat: ChatListDTO2 in chats) {
            val assumeRels = ArrayList<ParticipantEntity>()
            for (participant in chat.participants) {
                assumeRels.add(
                    ParticipantEntity(
                        participant.id,
                        participant.participantType,
                        participant.firstName,
                        participant.lastName,
                        participant.avatarUrl,
                        participant.email,
                        participant.userId,
                    ""
                    )
                )
            }
            participantsRange.addAll(assumeRels)
        }
        // Chats and participants go into one transaction that completes before the link loop
        // starts. Both kinds of row are therefore stored before any link row is written.
        CoroutinesRoom.execute(database.db, true,
            ChatListCacheWriter(
                0,
                database,
                assumeRange,
                participantsRange
            )
        )

        // Link each chat to its participants
        for (chat: ChatListDTO2 in chats) {
            val participantsToUpdate = ArrayList<ChatParticipantEntity>(chat.participants.size)
            for (participant in chat.participants) {
                participantsToUpdate.add(
                    ChatParticipantEntity(
                        chat.id,
                        participant.id
                    )
                )
            }
            // Each chat gets its own transaction. A chat with no participants still runs one, with
            // an empty list.
            CoroutinesRoom.execute(database.db, true, DatabaseQuery(2, database, participantsToUpdate))
        }
    }

    /** [limit] cached threads of [classId] from [offset] on. */
    fun cachedChats(classId: String, limit: Int, offset: Int) = database.chatsOfClass(classId, roomId, limit, offset)

    /** Drops the cached threads of [classId], before its first page is cached again. */
    fun clearChats(classId: String) = database.deleteChats(classId, roomId)

    /** The thread [chatThreadId] from the server, cached among its class's threads and opened: as the list holds it, or null when refused. */
    suspend fun loadThread(chatThreadId: String): entities.ThreadTriple? {
        // Any result other than ResultSuccess returns null below, before the cache is touched.
        val thread = app.forms.repository.CoroutineUtils.apiResultCall { api.getChatThread(chatThreadId) }
        if (thread !is app.result.ResultSuccess) return null
        cacheChats(app.mapping.ModelMappers.toChatListModel(
            com.branelor.chat.provider.repository.remote.models.ChatListDTO(listOf(thread.data), null, null, null), roomId).chatThreads)
        // Marking read comes before the read-back, so the returned row already shows the thread as
        // read.
        onThreadOpen(chatThreadId, true)
        // Reads every cached thread of the class, with the limit at Int.MAX_VALUE and the offset
        // at 0, and picks the one with this id. The result is null if the row is not there.
        return cachedChats(thread.data?.classId.orEmpty(), Int.MAX_VALUE, 0).firstOrNull { it.id == chatThreadId }
    }

    fun updateToken(token: String) {
        // A repeated token or a blank one clears the state. For example, starting from null,
        // updateToken("x") stores "x", a second updateToken("x") stores null, and a third stores
        // "x" again.
        if (token == this.baseFlow.value || token.length <= 0) {
            this.tokenState.value = null;
        } else {
            this.tokenState.value = token;
        }

    }

    companion object {
        val syncTypes: List<Int> = listOf(
            1,
            3,
            4,
            6,
            8
        )
    }
}
