package app.notifications

import android.database.sqlite.SQLiteException
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.navigation.NotificationItem
import app.subscription.SubscriptionItem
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
 * The schools' push-notification groups, fetched from the school site ([api]) into the
 * NotificationGroupEntity table, and the subscriptions of this device ([deviceId]) to them.
 */
class NotificationRepository(val dao: NotificationDao, val api: NotificationGroupsApi, val deviceId: String) {

    /** The groups as the settings screens last published them. */
    val groups = MutableStateFlow<List<NotificationItem>>(emptyList())

    /** The stored groups, again after every change of the table. */
    val groupsFlow: Flow<List<NotificationGroupEntity>> = notificationGroups()

    /** The text the notification groups are searched by (NotificationsObserver); empty while the groups sheet offers no search. */
    val notificationPreferences = MutableStateFlow("")

    fun notificationGroups(): Flow<List<NotificationGroupEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)
        return CoroutinesRoom.createFlow(
            dao.db, false, arrayOf("NotificationGroupEntity"), NotificationDaoCallable(dao, query, 1)
        )
    }

    suspend fun fetchGroups(): List<NotificationGroupEntity> = dao.getGroups()

    /** Fetches the groups of each school of [schoolIds] into the table; a school that fails keeps its stored groups. */
    suspend fun refreshGroups(schoolIds: List<Long>) {
        schoolIds.forEach { schoolId ->
            runCatching { api.groups(schoolId, deviceId) }.getOrNull()?.takeIf { it.isSuccessful }?.body()?.let { dao.replaceGroups(schoolId, it) }
        }
    }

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
            val response = api.updateSubscription(groupId, deviceId, subscribed)
            if (response.isSuccessful) {
                dao.updateSubscription(groupId, subscribed)
                ResourceSuccess(subscribed)
            } else {
                ResourceError(subscribed, response.message(), response.code())
            }
        } catch (e: java.io.IOException) {
            ResourceError(subscribed, e.message)
        } catch (e: SQLiteException) {
            ResourceError(subscribed, e.message)
        }
        emit(result)
    }

    /**
     * Subscribes the device [deviceId] to the group [groupId] ([name]) or unsubscribes it; with
     * [store] the stored group keeps the new state. Emits success or an error, each carrying the
     * group's name and state.
     */
    fun subscribe(name: String, groupId: Long, deviceId: Long, subscribed: Boolean, store: Boolean): Flow<Resource<SubscriptionItem>> = flow {
        val item = SubscriptionItem(name, subscribed)
        val result = try {
            val response = api.updateSubscription(groupId, deviceId.toString(), subscribed)
            if (store && response.isSuccessful) dao.updateSubscription(groupId, subscribed)
            if (response.isSuccessful) ResourceSuccess(item) else ResourceError(item, response.message(), response.code())
        } catch (e: java.io.IOException) {
            ResourceError(item, e.message)
        } catch (e: SQLiteException) {
            ResourceError(item, e.message)
        }
        emit(result)
    }
}
