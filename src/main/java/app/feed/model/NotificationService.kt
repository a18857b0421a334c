package app.feed.model

/**
 * Pairs a service and channel name with an enabled flag.
 */
data class NotificationService(
    val service: String,
    val channel: String,
    val enabled: Boolean
)
