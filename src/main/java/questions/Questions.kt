package questions

import com.branelor.media.forms_v2.details.models.QuestionUI

/** The question holders' names for the kinds of QuestionUI. */
typealias PhoneNumberQuestion = QuestionUI.PhoneNumberQuestion
typealias SingleSelectionQuestion = QuestionUI.SingleSelectionQuestion
typealias SingleOptionQuestion = QuestionUI.SingleOptionQuestion
typealias MultipleSelectionQuestion = QuestionUI.MultipleSelectionQuestion
typealias ScaleQuestion = QuestionUI.ScaleQuestion

/** One choice of a single-choice question: its own [id], its [label], and whether it is picked. */
data class QuestionChoiceInput(val id: String, val label: String) {
    var selected: Boolean = false
}

/** A signature agreed on the disclosure screen: when ([approvedAt]) and for the question at [questionId] (its row). */
data class AnswerOption(val approvedAt: String, val questionId: Int, val approved: Boolean)
