package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the signed-in user follows the thread [id]. */
@Keep
data class ThreadFollowDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("isFollowing") val isFollowing: Boolean?
)

/** A message's replies, and the messages among it and its replies that carry attachments. */
@Keep
data class MessageDetailsDTO(
    @SerializedName("replies") val replies: List<MessageDTO>?,
    @SerializedName("attachments") val attachments: List<MessageDTO>?
)
