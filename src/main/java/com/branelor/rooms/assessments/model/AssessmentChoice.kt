package com.branelor.rooms.assessments.model

/**
 * A choice of a question and whether the student has selected it.
 */
data class AssessmentChoice(
    val id: String,
    val title: String,
    val questionId: String,
    val isSelected: Boolean = false,
)
