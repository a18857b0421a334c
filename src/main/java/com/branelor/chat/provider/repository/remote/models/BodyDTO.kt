package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of a socket update; payload holds the JSON of the update itself.
 */
@Keep
data class BodyDTO(
    @SerializedName("payload") val payload: String?
)
