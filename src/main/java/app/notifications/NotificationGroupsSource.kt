package app.notifications

import app.mapping.NotificationsMapper
import app.navigation.NotificationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The stored notification groups as picker items; collecting [flow] publishes each list to the
 * repository's groups, which the settings screens read.
 */
class NotificationGroupsSource(private val repository: NotificationRepository) {

    val flow: Flow<List<NotificationItem>> = repository.groupsFlow
        .map { groups -> groups.map(NotificationsMapper(27)::map) }
        .onEach { items -> repository.groups.value = items }
}
