package app.subscription

/**
 * One service of the account's subscription and whether the mobile app may use it.
 */
data class SubscriptionItem(
    val name: String,
    val mobileEnabled: Boolean
)
