package com.branelor.media.athletics.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One game: teams and scores, place, date parts and time, and its score lines. Any field may be
 * absent.
 */
@Keep
data class AthleticsScoreScheduleResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("awayScore") val awayScore: String?,
    @SerializedName("awayTeam") val awayTeam: String?,
    @SerializedName("homeScore") val homeScore: String?,
    @SerializedName("homeTeam") val homeTeam: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("formattedDate") val formattedDate: String?,
    @SerializedName("day") val day: String?,
    @SerializedName("month") val month: String?,
    @SerializedName("year") val year: String?,
    @SerializedName("time") val time: String?,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?,
    @SerializedName("isVersus") val isVersus: Boolean?,
    @SerializedName("multiLine") val multiLine: Boolean?,
    @SerializedName("scoreLines") val scoreLines: List<AthleticsScoreLineDTO>?
)
