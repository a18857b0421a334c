package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import com.google.gson.annotations.SerializedName

/**
 * A message of a thread as the server sends it, over REST and in the socket payloads.
 */
@Keep
data class MessageDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("deliveryId") val deliveryId: String?,
    @SerializedName("chatThreadId") val chatThreadId: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("createdBy") val createdBy: ParticipantDTO?,
    @SerializedName("association") val association: ChatThreadAssociationDTO?,
    @SerializedName("messageAttachments") val messageAttachments: List<CreateAttachmentResponse>?,
    @SerializedName("isFlagged") val isFlagged: Boolean?,
    @SerializedName("messageType") val messageType: String?,
    @SerializedName("visibility") val visibility: String?,
    @SerializedName("flagDetails") val flagDetails: com.branelor.chat.provider.domain.models.FlagDetails? = null
)
