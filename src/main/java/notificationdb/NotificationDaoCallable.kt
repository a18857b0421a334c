package notificationdb

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Reads the notification groups [query] selects. Mode 0 is a one-shot read that releases the
 * query afterwards; any other mode backs an observed flow, which runs the query again on every
 * change and releases it when collected as garbage.
 */
class NotificationDaoCallable(
    private val dao: NotificationDao,
    private val query: RoomSQLiteQuery,
    private val mode: Int,
) : Callable<List<NotificationGroupEntity>> {

    override fun call(): List<NotificationGroupEntity> {
        try {
            return dao.readGroups(query)
        } finally {
            if (mode == 0) {
                query.release()
            }
        }
    }

    protected fun finalize() {
        if (mode != 0) {
            query.release()
        }
    }
}
