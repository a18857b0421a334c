package app.util

import android.widget.EditText
import android.widget.TextView

// Swaps the text, selection and color of the view as the transition fires its callbacks
class TextSwapTransitionListener(val owner: FadeTransition, val view: TextView, val startText: CharSequence, val startSelectionStart: Int, val startSelectionEnd: Int, val startColor: Int, val endText: CharSequence, val endSelectionStart: Int, val endSelectionEnd: Int) : e2.t_2() {
    /**
     * Holds the color captured in e() so that c() can restore it; it is 0 until e() runs.
     */
    var savedColor: Int = 0

    override fun a(transition: e2.s_2) {
        transition.w(this)
    }

    override fun c(transition: e2.s_2) {
        // When changeBehavior is 2, the text is left alone; any value above 0 also swaps the
        // color.
        if (owner.changeBehavior != 2) {
            view.text = endText
            if (view is EditText) owner.setSelection(view, endSelectionStart, endSelectionEnd)
        }
        if (owner.changeBehavior > 0) {
            view.setTextColor(savedColor)
        }
    }

    override fun e(transition: e2.s_2) {
        if (owner.changeBehavior != 2) {
            view.text = startText
            if (view is EditText) owner.setSelection(view, startSelectionStart, startSelectionEnd)
        }
        if (owner.changeBehavior > 0) {
            // The current color is saved before the start color is applied, so that c() can
            // restore it.
            savedColor = view.currentTextColor
            view.setTextColor(startColor)
        }
    }
}
