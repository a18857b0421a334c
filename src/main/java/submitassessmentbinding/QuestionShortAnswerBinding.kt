package submitassessmentbinding

import android.view.View

/** The binding of its question layout: the title and the answer view. */
class QuestionShortAnswerBinding(view: View) : QuestionAnswerBinding(view)
