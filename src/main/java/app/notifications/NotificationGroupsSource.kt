package app.notifications

import kotlinx.coroutines.flow.Flow
import notificationdb.NotificationGroupEntity

/** The stored notification groups of [repository], again after every change. */
class NotificationGroupsSource(repository: NotificationRepository) {
    val flow: Flow<List<NotificationGroupEntity>> = repository.groupsFlow
}
