package app.util

import android.widget.EditText
import animations.TextTransition
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

// Swaps the text, selection and color of the view as the transition fires its callbacks
class TextSwapTransitionListener(val owner: TextTransition, val view: TextView, val startText: CharSequence, val startSelectionStart: Int, val startSelectionEnd: Int, val startColor: Int, val endText: CharSequence, val endSelectionStart: Int, val endSelectionEnd: Int) : TransitionListenerAdapter() {
    /**
     * Holds the color captured in onTransitionPause so that onTransitionResume can restore it; it is 0 until onTransitionPause runs.
     */
    var savedColor: Int = 0

    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
    }

    override fun onTransitionResume(transition: Transition) {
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

    override fun onTransitionPause(transition: Transition) {
        if (owner.changeBehavior != 2) {
            view.text = startText
            if (view is EditText) owner.setSelection(view, startSelectionStart, startSelectionEnd)
        }
        if (owner.changeBehavior > 0) {
            // The current color is saved before the start color is applied, so that onTransitionResume can
            // restore it.
            savedColor = view.currentTextColor
            view.setTextColor(startColor)
        }
    }
}
