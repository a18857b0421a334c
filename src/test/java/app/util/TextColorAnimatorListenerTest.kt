/*
 * Checks that the listener, in both of its modes 0 and 1, sets the text color to the given RGB
 * with the animated value as alpha. Here alpha 128 over 0x336699 gives 0x80336699.
 */
package app.util

import android.animation.ValueAnimator
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextColorAnimatorListenerTest {
    @Test fun replacesOnlyTheAlphaOfTheColor() {
        val view = TextView(RuntimeEnvironment.getApplication())
        for (mode in 0..1) {
            // A fixed 128-to-128 range makes every frame, and end() too, give the same alpha.
            val animator = ValueAnimator.ofInt(128, 128)
            animator.addUpdateListener(TextColorAnimatorListener(view, 0x336699, mode))
            animator.start()
            animator.end()
            assertEquals(0x80336699.toInt(), view.currentTextColor)
        }
    }
}
