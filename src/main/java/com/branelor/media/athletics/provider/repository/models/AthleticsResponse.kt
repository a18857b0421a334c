package com.branelor.media.athletics.provider.repository.models

import androidx.annotation.Keep
import com.branelor.api.models.PagingMeta
import com.google.gson.annotations.SerializedName

/**
 * One page of athletics scores and schedules with its paging totals; both may be null.
 */
@Keep
data class AthleticsResponse(
    @SerializedName("scoresSchedules") val scoresSchedules: List<AthleticsScoreScheduleResponse>?,
    @SerializedName("meta") val meta: PagingMeta?
)
