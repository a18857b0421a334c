package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The account's subscription: its type, id and the services it includes. Any field may be absent.
 */
@Keep
data class SubscriptionDTO(
    @SerializedName("type") val type: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("subscriptions") val subscriptions: List<SubscriptionItemDTO>?
)
