package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One service of a subscription and whether it is enabled in the mobile app.
 */
@Keep
data class SubscriptionItemDTO(
    @SerializedName("name") val name: String?,
    @SerializedName("mobileEnabled") val mobileEnabled: Boolean?
)
