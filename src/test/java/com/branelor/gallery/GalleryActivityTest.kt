/*
 * Starts GalleryActivity with an intent holding image names and an optional start position. It
 * idles the main looper so posted work runs, then reads the counter, the close button and their
 * layout positions from its binding.
 */
package com.branelor.gallery

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.start.AppHost

/** The gallery shows the photo asked for with its counter, swipes, and closes. */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    @Test fun countsSwipesAndCloses() {
        // position 1 of three images is the second, so the counter reads 2/3: index plus one over
        // the count.
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putExtra("images", arrayOf("a.png", "b.png", "c.png")).putExtra("position", 1)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2/3", activity.binding.counterText.text.toString())
        // Moving the pager to index 2 must update the counter to 3/3 once the looper idles.
        activity.binding.pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", activity.binding.counterText.text.toString())
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The counter reads over any photo, away from the screen's edge; the close button carries its word. */
    @Test fun counterAndCloseButtonAreReadable() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java).putExtra("images", arrayOf("a.png", "b.png"))
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val counter = activity.binding.counterText
        // Positive left and top place the counter off the screen's left and top edges.
        assertTrue(counter.isShown && counter.left > 0 && counter.top > 0)
        // The cast fails unless the background is a ColorDrawable; alpha above 0 means it is not
        // fully transparent.
        assertTrue((counter.background as ColorDrawable).alpha > 0)

        val word = AppHost.viewWithText(activity.window.decorView, "Close")!!
        val close = activity.binding.closeButton
        val at = IntArray(2).also { word.getLocationOnScreen(it) }
        val button = IntArray(2).also { close.getLocationOnScreen(it) }
        // The word's on-screen box must lie inside the button's box, along x here and along y
        // below.
        assertTrue(at[0] >= button[0] && at[0] + word.width <= button[0] + close.width)
        assertTrue(at[1] >= button[1] && at[1] + word.height <= button[1] + close.height)
    }
}
