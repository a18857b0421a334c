package auth.session

/**
 * No defaults, so every field must be supplied. Subscriptions may contain nulls.
 */
data class Subscription(
    val type: String,
    val id: Int,
    val subscriptions: List<Any?>,
)
