package com.branelor.chat.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A socket update: data.monitorIDs names the channel (chan) and carries the body.
 */
@Keep
data class MercuryResponseDTO(
    @SerializedName("data") val dataDTO: MercuryDataDTO?
)

@Keep
data class MercuryDataDTO(
    @SerializedName("monitorIDs") val monitorIDs: MonitorIdsDTO?
)

@Keep
data class MonitorIdsDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("chan") val chan: Int?,
    @SerializedName("body") val body: String?,
    @SerializedName("dropped") val dropped: Boolean?
)
