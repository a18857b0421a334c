package local

import androidx.room.RoomDatabase
import cache.ChatThreadEntity
import entity.ThreadParticipantCrossRef
import reporter.ParticipantEntity

/**
 * The chat threads of the messages list and their participants, stored in [db]. Writes that
 * belong together run in one transaction of [db].
 */
abstract class ChatDatabase(val db: RoomDatabase) {

    abstract suspend fun insertThreadsWithParticipants(
        threads: List<ChatThreadEntity>,
        participants: List<ParticipantEntity>
    )

    abstract suspend fun insertThreadParticipantCrossRefs(crossRefs: List<ThreadParticipantCrossRef>)
}
