package com.branelor.gallery

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 75: the gallery shows the photo asked for with its counter, swipes, and closes. */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    @Test fun countsSwipesAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putExtra("images", arrayOf("a.png", "b.png", "c.png")).putExtra("position", 1)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2/3", activity.binding.counterText.text.toString())
        activity.binding.pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", activity.binding.counterText.text.toString())
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
