package com.branelor.auth.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One notification preference: the service (e.g. "rooms-chat"), the channel (e.g. "email") and
 * whether it is on.
 */
@Keep
data class NotificationPreferenceResponseDTO(
    @SerializedName("service") val service: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("enabled") val enabled: Boolean?
)
