package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks for a message in the given language.
 */
@Keep
data class TranslateMessageRequestDTO(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("language") val language: String
)
