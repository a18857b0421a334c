package com.branelor.rooms.assessments.model

/**
 * A question of an assessment as the submit screen shows and answers it.
 */
sealed class AssessmentQuestion {
    abstract val id: String
    abstract val type: QuestionType
    abstract val title: String
    abstract val description: String
    abstract val position: String
    abstract val points: String
    abstract val isRequired: Boolean
}

/**
 * A single- or multiple-choice question; type tells which.
 */
data class MultipleChoiceQuestion(
    override val id: String,
    override val type: QuestionType,
    override val title: String,
    override val description: String,
    override val position: String,
    override val points: String,
    override val isRequired: Boolean,
    val choices: List<AssessmentChoice>,
) : AssessmentQuestion()

data class ShortAnswerQuestion(
    override val id: String,
    override val type: QuestionType,
    override val title: String,
    override val description: String,
    override val position: String,
    override val points: String,
    override val isRequired: Boolean,
    val shortAnswer: String = "",
) : AssessmentQuestion()
