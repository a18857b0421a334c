package com.branelor.rooms.assessments.provider.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A choice of a multiple-choice assessment question as the server sends it. */
@Keep
data class QuestionChoiceDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("questionId") val questionId: String?,
    @SerializedName("isCorrectAnswer") val isCorrectAnswer: Boolean?
)
