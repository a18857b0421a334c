package com.branelor.rooms.assessments.graded_view

/**
 * A turned-in, graded assessment as its screen shows it: the toolbar's title, score, points and
 * number of questions, and one [AssessmentResult] a question.
 */
data class GradedAssessment(
    val title: String = "",
    val score: String = "",
    val totalPoints: String = "0",
    val questionCount: String = "0",
    val results: List<AssessmentResult> = emptyList(),
)

/**
 * A question with the answers given and, for a choice question, the right ones; [isText] for a
 * short answer. A question's attachment and its caption show only where it has them.
 */
data class AssessmentResult(
    val position: Int,
    val title: String,
    val description: String,
    val points: String,
    val earnedPoints: String,
    val status: ResultStatus,
    val userAnswers: List<ResultAnswer>,
    val correctAnswers: List<ResultAnswer>,
    val isText: Boolean,
    val attachment: ResultAttachment? = null,
    val caption: String = "",
)

data class ResultAnswer(val answer: String)

data class ResultAttachment(val name: String, val url: String)

/** Full points are correct, none incorrect, some partly correct. */
enum class ResultStatus {
    CORRECT,
    PARTIAL,
    INCORRECT;

    companion object {
        fun of(earned: Double, points: Double): ResultStatus = when {
            earned >= points -> CORRECT
            earned > 0 -> PARTIAL
            else -> INCORRECT
        }
    }
}
