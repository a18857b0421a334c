package app.forms.ui

import com.branelor.media.forms_v2.details.models.QuestionUI

/**
 * Equality covers both the question and its adapter index, so the same question at another
 * position does not match.
 */
data class RequiredQuestion(val questionUI: QuestionUI, val position: Int)

/** The holders' other name for it. */
typealias QuestionItem = RequiredQuestion
