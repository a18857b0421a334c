/*
 * Click listener that the dropdown holder attaches to its field and end icon. Any mode value, 0 or
 * otherwise, calls toggle on the owner with the same question.
 */
package app.forms.ui

import android.view.View
import questions.SingleOptionQuestion

class QuestionClickListener(
    private val owner: DropdownQuestionViewHolder,
    private val question: SingleOptionQuestion,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> owner.toggle(question)
            else -> owner.toggle(question)
        }
    }
}
