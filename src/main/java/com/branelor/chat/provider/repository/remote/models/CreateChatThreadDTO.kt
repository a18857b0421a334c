package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A message sent to a thread. lastMessageReadAtPolicy is "UPDATE_LAST_MESSAGE_READ_AT" or
 * "IGNORE_LAST_MESSAGE_READ_AT".
 */
@Keep
data class CreateChatThreadDTO(
    @SerializedName("chatThreadId") val chatThreadId: String,
    @SerializedName("attachmentIds") val attachmentIds: List<String>,
    @SerializedName("content") val content: String,
    @SerializedName("association") val association: ChatThreadAssociationDTO,
    @SerializedName("deliveryId") val deliveryId: String,
    @SerializedName("lastMessageReadAtPolicy") val lastMessageReadAtPolicy: String
)
