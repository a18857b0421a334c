/*
 * Binds a short-answer result row: setting result asks for a rebind, and bind fills the header,
 * title, answer and status chip, coloring the answer and chip by the result's status.
 */
package gradedassessmentbinding

import android.view.View
import android.widget.TextView
import adapters.setAnswerColor
import adapters.setResultHeader
import adapters.setStatusChip
import bindings.RootBinding
import com.branelor.riodell.R
import com.branelor.rooms.assessments.graded_view.AssessmentResult
import com.google.android.material.chip.Chip

/** A short-answer question's result (text_question_result_list_item): its header, title, answer and status. */
class TextQuestionResultListItemBinding(view: View) : RootBinding(view, 5) {
    var result: AssessmentResult? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        // Nothing is bound while result is null, so the views keep what they showed before.
        val result = result ?: return
        setResultHeader(views[1] as TextView, result)
        (views[2] as TextView).text = result.title
        val answer = views[3] as TextView
        // Answers are joined with ", ", so A and B read "A, B" in the template.
        answer.text = answer.context.getString(R.string.your_answer_template, result.userAnswers.joinToString { it.answer })
        setAnswerColor(answer, result.status)
        setStatusChip(views[4] as Chip, result.status)
    }
}
