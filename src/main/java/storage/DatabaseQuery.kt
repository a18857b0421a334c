package storage

import local.ChatDatabase
import reporter.ChatParticipantEntity
import java.util.concurrent.Callable

/**
 * One write to the chat list's [database], picked by kind: kind 2 stores the links of a chat to
 * its participants, given as [argument]. Other kinds write nothing.
 */
class DatabaseQuery(
    private val kind: Int,
    private val database: ChatDatabase,
    private val argument: Any?
) : Callable<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun call() {
        when (kind) {
            2 -> database.insertChatParticipants(argument as List<ChatParticipantEntity>)
        }
    }
}
