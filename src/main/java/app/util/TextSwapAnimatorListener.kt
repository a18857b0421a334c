package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import animations.TextTransition
import android.widget.EditText
import android.widget.TextView

// Swaps in the end text and color when the animation ends
class TextSwapAnimatorListener(val startText: CharSequence, val view: TextView, val endText: CharSequence, val owner: TextTransition, val endSelectionStart: Int, val endSelectionEnd: Int, val endColor: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Only swap the text if it is still the start text
        if (startText == view.text) {
            view.text = endText
            if (view is EditText) owner.setSelection(view, endSelectionStart, endSelectionEnd)
        }
        // The end color is applied even when the text swap was skipped.
        view.setTextColor(endColor)
    }
}
