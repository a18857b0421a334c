package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Marks every message of the thread as read.
 */
@Keep
data class MarkMessageAsReadRequestDTO(
    @SerializedName("chatThreadId") val chatThreadId: String?
)
