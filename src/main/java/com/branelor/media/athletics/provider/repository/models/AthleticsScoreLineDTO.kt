package com.branelor.media.athletics.provider.repository.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One line of a game's score text; isPrimary marks the main line.
 */
@Keep
data class AthleticsScoreLineDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("isPrimary") val isPrimary: Boolean?,
    @SerializedName("text") val text: String?
)
