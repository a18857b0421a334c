package app.mapping

import app.navigation.NotificationItem
import notificationdb.NotificationGroupEntity

/**
 * Maps stored notification groups to picker items and joins item lists. The injection code gives
 * each user its own instance with the [kind] it stands for (27 for the notification settings).
 */
class NotificationsMapper(val kind: Int) {

    /** A subscribed group starts enabled and ticked. */
    fun map(group: NotificationGroupEntity): NotificationItem =
        NotificationItem(group.name, group.id, group.schoolId, group.category).apply {
            enabled = group.subscribed
            selected = group.subscribed
        }

    /** The items of [first] followed by those of [second], in order. */
    fun merge(first: List<NotificationItem>, second: List<NotificationItem>): List<NotificationItem> =
        first + second
}
