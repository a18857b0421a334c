package app.notifications

import android.database.sqlite.SQLiteException
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.navigation.NotificationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import notificationdb.NotificationDao
import notificationdb.NotificationDaoCallable
import notificationdb.NotificationGroupEntity
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * The schools' push-notification groups, kept in the NotificationGroupEntity table, and the
 * device's subscriptions to them. The tree holds no server call for groups, so a subscription
 * change is kept in the table.
 */
class NotificationRepository(val dao: NotificationDao) {

    /** The groups as the settings screens last published them. */
    val groups = MutableStateFlow<List<NotificationItem>>(emptyList())

    /** The stored groups, again after every change of the table. */
    val groupsFlow: Flow<List<NotificationGroupEntity>> = notificationGroups()

    fun notificationGroups(): Flow<List<NotificationGroupEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)
        return CoroutinesRoom.createFlow(
            dao.db, false, arrayOf("NotificationGroupEntity"), NotificationDaoCallable(dao, query, 1)
        )
    }

    suspend fun fetchGroups(): List<NotificationGroupEntity> = dao.getGroups()

    suspend fun fetchSubscribedGroups(): List<NotificationGroupEntity> = dao.getSubscribedGroups()

    /**
     * Subscribes the device to the group [groupId] ([name], of the school or device [schoolId])
     * or unsubscribes it. Emits success with the new state, or an error when the change could not
     * be stored.
     */
    fun updateSubscription(
        name: String,
        groupId: Long,
        schoolId: Long,
        subscribed: Boolean
    ): Flow<Resource<Boolean>> = flow {
        val result = try {
            dao.updateSubscription(groupId, subscribed)
            ResourceSuccess(subscribed)
        } catch (e: SQLiteException) {
            ResourceError(subscribed, e.message)
        }
        emit(result)
    }
}
