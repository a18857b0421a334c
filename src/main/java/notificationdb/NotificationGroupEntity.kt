package notificationdb

/**
 * A row of the NotificationGroupEntity table: a school's push-notification group and whether the
 * device is subscribed to it.
 */
data class NotificationGroupEntity(
    val id: Long,
    val name: String,
    val schoolId: Long,
    val category: String?,
    val subscribed: Boolean,
)
