package com.branelor.media.notifications.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One notification: its message and the month and day it was sent, e.g. "Mar" and "5".
 */
@Keep
data class NotificationResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("month") val month: String?,
    @SerializedName("day") val day: String?
)
