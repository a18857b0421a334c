package local

import entities.ChatEntity
import reporter.ParticipantEntity
import java.util.concurrent.Callable

/**
 * Writes one page of the chat list, its chats and then their participants, to [database]. kind 0
 * is the only write this holds.
 */
class ChatListCacheWriter(
    private val kind: Int,
    private val database: ChatDatabase,
    private val chats: List<ChatEntity>,
    private val participants: List<ParticipantEntity>
) : Callable<Unit> {

    override fun call() {
        database.insertChats(chats)
        database.insertParticipants(participants)
    }
}
