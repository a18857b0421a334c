package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A message's content translated to the asked language.
 */
@Keep
data class TranslatedMessageDTO(
    @SerializedName("messageId") val messageId: String?,
    @SerializedName("content") val content: String?
)
