package flows

import app.notifications.NotificationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notificationdb.NotificationGroupEntity

/**
 * Each value of [source], read again through [repository] by [kind]: 8, on every change of the
 * stored notification groups, the groups the device is subscribed to.
 */
class RepositoryMappedFlow(
    private val kind: Int,
    private val source: Flow<*>,
    private val repository: NotificationRepository,
) : Flow<List<NotificationGroupEntity>> {

    override suspend fun collect(collector: FlowCollector<List<NotificationGroupEntity>>) {
        source.collect {
            val value = when (kind) {
                8 -> repository.fetchSubscribedGroups()
                else -> throw IllegalArgumentException("Unknown mapping $kind")
            }
            collector.emit(value)
        }
    }
}
