/*
 * Records a TextView's text and colour, plus the selection when the view is an EditText, at the
 * start and end of a scene change. createAnimator builds an animator only when the text differs.
 * That animator is either a plain 0-to-1 animator whose listener swaps the text, or a sequence of
 * alpha fades of the text colour built by fade. While the animator is built, the view is set back
 * to the start text where the mode needs it. A transition listener can later restore either
 * captured state, so the start values are passed to it as well as the end values.
 */
package animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionValues
import app.util.TextSwapAnimatorListener
import app.util.TextSwapTransitionListener

/**
 * A transition of a text view's text: [changeBehavior] 0 keeps the old text until the transition
 * ends and then swaps it in ([TextSwapAnimatorListener]); 1 fades the old text out and swaps; 2
 * swaps at once and fades the new text in; 3 fades out, swaps and fades in. A paused transition
 * shows the old text and colour again ([TextSwapTransitionListener]).
 */
class TextTransition : Transition() {
    /**
     * Read when createAnimator runs and again when a fade-out ends, so set it before the
     * transition starts. A value other than 0 to 3 takes the else branch, adds no parts and gives
     * an empty AnimatorSet.
     */
    var changeBehavior = 0

    /**
     * Transition compares only these keys between start and end values when it decides whether a
     * view changed.
     */
    override fun getTransitionProperties(): Array<String> = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    private fun capture(values: TransitionValues) {
        // A view that is not a TextView records nothing. createAnimator then returns null for it,
        // because its end view fails the same check.
        val view = values.view as? TextView ?: return
        values.values[TEXT] = view.text
        values.values[COLOR] = view.currentTextColor
        // Only an EditText records a selection. For other TextViews these keys are absent and are
        // read as -1 below.
        if (view is EditText) {
            values.values[SELECTION_START] = view.selectionStart
            values.values[SELECTION_END] = view.selectionEnd
        }
    }

    /** Selects [start] to [end] of [view], when the values were captured. */
    fun setSelection(view: EditText, start: Int, end: Int) {
        if (start >= 0 && end >= 0) view.setSelection(start, end)
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val view = endValues?.view as? TextView ?: return null
        // The start and end must be the same view instance. A view replaced by another one gets no
        // animation.
        if (startValues == null || startValues.view !== view) return null
        val startText = startValues.values[TEXT] as CharSequence? ?: ""
        val endText = endValues.values[TEXT] as CharSequence? ?: ""
        // The texts are compared as strings, so a change only in spans or in CharSequence type
        // does not animate. Equal text gives no animator.
        if (startText.toString() == endText.toString()) return null
        // Both colours are recorded for every TextView together with the text, so these casts find
        // a value.
        val startColor = startValues.values[COLOR] as Int
        val endColor = endValues.values[COLOR] as Int
        // -1 means that no selection was captured. setSelection skips a range with any negative
        // end.
        val startStart = startValues.values[SELECTION_START] as Int? ?: -1
        val startEnd = startValues.values[SELECTION_END] as Int? ?: -1
        val endStart = endValues.values[SELECTION_START] as Int? ?: -1
        val endEnd = endValues.values[SELECTION_END] as Int? ?: -1
        val animator: Animator = if (changeBehavior == 0) {
            // When createAnimator runs, the view already holds the end text. Mode 0 puts the start
            // text back, and TextSwapAnimatorListener swaps in the end text later.
            view.text = startText
            if (view is EditText) setSelection(view, startStart, startEnd)
            ValueAnimator.ofFloat(0f, 1f).apply {
                addListener(TextSwapAnimatorListener(startText, view, endText, this@TextTransition, endStart, endEnd, endColor))
            }
        } else {
            val parts = ArrayList<Animator>()
            if (changeBehavior == 1 || changeBehavior == 3) {
                // Modes 1 and 3 first show the start text, which then fades from its own alpha to
                // 0. For example, an opaque start colour runs alpha 255 down to 0.
                view.text = startText
                parts += fade(view, startColor, Color.alpha(startColor), 0).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.text = endText
                            if (view is EditText) setSelection(view, endStart, endEnd)
                            // In mode 3 the new text starts fully transparent, so the following
                            // fade-in begins from nothing. In mode 1 the new text appears at once
                            // in its full colour.
                            view.setTextColor(if (changeBehavior == 3) withAlpha(endColor, 0) else endColor)
                        }
                    })
                }
            }
            if (changeBehavior == 2 || changeBehavior == 3) {
                // Mode 2 has no fade-out, so the new text is made transparent here, before its
                // fade starts.
                if (changeBehavior == 2) view.setTextColor(withAlpha(endColor, 0))
                // In mode 3 this fade-in plays only after the fade-out ends, because
                // playSequentially runs the parts in list order.
                parts += fade(view, endColor, 0, Color.alpha(endColor))
            }
            AnimatorSet().apply { playSequentially(parts) }
        }
        // This is added on every createAnimator call, so the transition gets one listener for each
        // view it animates.
        addListener(TextSwapTransitionListener(this, view, startText, startStart, startEnd, startColor, endText, endStart, endEnd))
        return animator
    }

    /**
     * Each frame keeps the colour's red, green and blue and replaces only its alpha with the
     * animated value.
     */
    private fun fade(view: TextView, color: Int, from: Int, to: Int) = ValueAnimator.ofInt(from, to).apply {
        addUpdateListener { view.setTextColor(withAlpha(color, it.animatedValue as Int)) }
    }

    /**
     * For example, withAlpha(0xFF336699.toInt(), 0) gives 0x00336699: the same colour, fully
     * transparent.
     */
    private fun withAlpha(color: Int, alpha: Int) = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))

    private companion object {
        // The keys are prefixed with package and class so that they cannot clash with other
        // transitions' values in the same TransitionValues map.
        const val TEXT = "animations:TextTransition:text"
        const val COLOR = "animations:TextTransition:textColor"
        const val SELECTION_START = "animations:TextTransition:selectionStart"
        const val SELECTION_END = "animations:TextTransition:selectionEnd"
        val PROPERTIES = arrayOf(TEXT, COLOR, SELECTION_START, SELECTION_END)
    }
}
