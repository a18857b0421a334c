package com.branelor.app.home.provider.api.models

import androidx.annotation.Keep
import com.branelor.media.notifications.provider.repository.models.NotificationResponse
import com.google.gson.annotations.SerializedName

/**
 * What the home section shows: the menus of the day and the latest notifications. Either list may
 * be absent.
 */
@Keep
data class HomeResponse(
    @SerializedName("menus") val menus: List<MenuResponse>? = null,
    @SerializedName("notifications") val notifications: List<NotificationResponse>? = null
)
