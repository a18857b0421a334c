package com.branelor.rooms.assessments.provider.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A question of an assessment as the server sends it. */
@Keep
data class QuestionDTO(
    @SerializedName("questionType") val questionType: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("points") val points: String?,
    @SerializedName("choices") val choices: List<QuestionChoiceDTO>?,
    @SerializedName("requiredAnswer") val requiredAnswer: Boolean?
)
