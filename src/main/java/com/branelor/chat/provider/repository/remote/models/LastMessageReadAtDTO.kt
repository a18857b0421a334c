package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * When a user last read a thread; lastMessageReadAt is an ISO time.
 */
@Keep
data class LastMessageReadAtDTO(
    @SerializedName("threadId") val threadId: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("lastMessageReadAt") val lastMessageReadAt: String?
)
