/*
 * One page of notifications plus the total page and item counts.
 */
package notifications

data class NotificationsList(
    val notifications: List<Notification>,
    val totalPages: Int,
    val totalCount: Int
)
