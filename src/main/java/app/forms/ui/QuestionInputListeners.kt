package app.forms.ui

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.branelor.riodell.R
import com.google.android.material.slider.Slider
import questions.ScaleQuestion

/** Lets a question's field scroll its own text: its parents don't take the touch (type 2, the one-line answers). */
class TouchListener(val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }
}

/** Done on a question's field leaves it (type 1, the one-line answers); the keyboard then hides as usual. */
class EditorActionListener(val holder: QuestionViewHolder, val type: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) v.clearFocus()
        return false
    }
}

/** A scale's slider let go: the question is answered, its value shown, its error gone. */
class SliderTouchListener(val adapter: QuestionsAdapter, val holder: SliderQuestionViewHolder, val question: ScaleQuestion) :
    Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        question.answered = true
        holder.updateThumbLabel(question, slider.value)
        slider.thumbStrokeColor = slider.context.getColorStateList(R.color.colorPrimary)
        holder.binding.valueLabel.visibility = View.VISIBLE
        holder.showError(holder.binding.errorText, holder.binding.errorContainer, false)
    }
}
