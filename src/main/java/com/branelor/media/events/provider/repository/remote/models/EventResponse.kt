package com.branelor.media.events.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One event as sent, with the server's snake_case names; all_day is false when absent.
 */
@Keep
data class EventResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("venue") val venue: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("all_day") val all_day: Boolean = false,
    @SerializedName("formatted_start") val formatted_start: String?,
    @SerializedName("formatted_end") val formatted_end: String?,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?
)
