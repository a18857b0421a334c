package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The messages of a thread from the given time on, with the thread's participants.
 */
@Keep
data class ChatThreadMessagesDTO(
    @SerializedName("messages") val messages: List<MessageDTO>?,
    @SerializedName("participants") val participants: List<ParticipantDTO>?
)
