package app.notifications.repository

import notifications2.NotificationRemoteSource

/**
 * The notifications section's list, read page by page through [remoteSource].
 */
class NotificationsRepository(
    val remoteSource: NotificationRemoteSource
)
