package com.branelor.rooms.assessments.provider.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import submissions.QuestionSubmission

/** A graded assessment as the server sends it: its score and each question with the answer given. */
@Keep
data class GradedAssessmentDTO(
    @SerializedName("title") val title: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("totalPoints") val totalPoints: String?,
    @SerializedName("questions") val questions: List<GradedQuestionDTO>?
)

/** A graded question: its choices (the right ones marked), the answer given and the points it earned. */
@Keep
data class GradedQuestionDTO(
    @SerializedName("questionType") val questionType: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("points") val points: String?,
    @SerializedName("earnedPoints") val earnedPoints: String?,
    @SerializedName("choices") val choices: List<QuestionChoiceDTO>?,
    @SerializedName("answer") val answer: QuestionSubmission?
)
