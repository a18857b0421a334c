package submitassessmentbinding

import android.view.View

/** The binding of its question layout: the title and the answer view. */
class QuestionMultiChoiceAnswerBinding(view: View) : QuestionAnswerBinding(view)
