package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Stops the socket subscription started under the same id.
 */
@Keep
data class MercurySubscriptionDisconnectCommand(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String = "stop"
)
