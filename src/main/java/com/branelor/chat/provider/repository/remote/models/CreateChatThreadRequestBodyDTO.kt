package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Opens a thread with its first message and the ids of its participants.
 */
@Keep
data class CreateChatThreadRequestBodyDTO(
    @SerializedName("content") val content: String,
    @SerializedName("participantIDs") val participantIDs: List<String>
)
