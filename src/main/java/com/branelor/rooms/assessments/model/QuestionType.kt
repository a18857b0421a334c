package com.branelor.rooms.assessments.model

/** The kind of an assessment question; the server's `questionType` is one of these names. */
enum class QuestionType {
    QUESTION_TYPE_SINGLE_CHOICE,
    QUESTION_TYPE_MULTIPLE_CHOICE,
    QUESTION_TYPE_SHORT_ANSWER
}
