/*
 * Gson models of a chat participant, used in thread lists, message lists and as a message's
 * sender. A participant can carry a list of wards, each given only by name. Every field can be
 * null.
 */
package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A participant of a chat thread; lastMessageReadAt is in milliseconds.
 */
@Keep
data class ParticipantDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("participantType") val participantType: String?,
    @SerializedName("lastMessageReadAt") val lastMessageReadAt: Long?,
    @SerializedName("wards") val wards: List<WardDTO>?
)

/**
 * A participant's ward, given only by first and last name.
 */
@Keep
data class WardDTO(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?
)
