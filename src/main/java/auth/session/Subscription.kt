package auth.session

import app.subscription.SubscriptionItem

/** The account's subscription (AuthResponseMapper mode 0): its type, id and services. */
data class Subscription(
    val type: String,
    val id: Int,
    val subscriptions: List<SubscriptionItem>
)
