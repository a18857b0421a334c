/*
 * Recolors a TextView on each animation frame, using the animated Int as the alpha byte and
 * keeping the color's RGB; both modes build the same value.
 */
package app.util

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.TextView

// Applies the animated alpha to the RGB channels of the color
class TextColorAnimatorListener(val view: TextView, val color: Int, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // For example, animated value 0x80 with color 0xFF336699 gives 0x80336699; the value
            // must stay within 0 to 255 or its high bits are lost.
            0 -> view.setTextColor(((animation.animatedValue as Int) shl 24) or (color and 0xFF0000) or (color and 0xFF00) or (color and 0xFF))
            else -> view.setTextColor(((animation.animatedValue as Int) shl 24) or (Color.red(color) shl 16) or (Color.green(color) shl 8) or Color.blue(color))
        }

    }
}
