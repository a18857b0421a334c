package com.branelor.media.notifications.provider.repository.models

import androidx.annotation.Keep
import com.branelor.api.models.PagingMeta
import com.google.gson.annotations.SerializedName

/**
 * One page of notifications.json; the list, its entries and meta may all be null.
 */
@Keep
data class NotificationListResponse(
    @SerializedName("notifications") val notifications: List<NotificationResponse>?,
    @SerializedName("meta") val meta: PagingMeta?
)
