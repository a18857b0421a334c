/*
 * Renders the classes switch into a bitmap under native graphics at a fixed screen size and
 * density, so pixel reads reflect real drawing. The first test serves a custom toggle name. It
 * then checks the labels, the selector position, the text colours and the colours at both halves,
 * before and after a tap. The second test checks that two quick toggles leave the selector on the
 * checked side.
 */
package com.branelor.core_ui.customviews

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.media.openClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import stubs.start.AppHost
import java.io.File

/** Job 8: the classes switch is drawn with its two words, the school's toggle name on the classes side, the chosen side on the selector. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BranelorSwitchTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** The colour drawn near the top of the middle of the switch's left (or right) half, above its word: its selector or its track. */
    private fun sideColour(switch: BranelorSwitch, right: Boolean): Int {
        // ARGB_8888 keeps full alpha, so getPixel can be compared with the opaque colour constants
        // below.
        val bitmap = Bitmap.createBitmap(switch.width, switch.height, Bitmap.Config.ARGB_8888)
        switch.draw(Canvas(bitmap))
        // x is a quarter or three quarters of the width with integer division, and y is 2 pixels
        // from the top: a width of 202 reads x 50 on the left and 151 on the right.
        return bitmap.getPixel(if (right) switch.width * 3 / 4 else switch.width / 4, 2)
    }

    @Test fun slidesToTheSchoolsClassesWord() {
        // The toggle name is written into the served data before the app starts, so it can reach
        // the right label.
        server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")[0].asJsonObject
            .getAsJsonObject("settings").getAsJsonObject("mobileSettings").addProperty("appToggleName", "My classes")
        val activity = openClass(server, "Biology")
        (AppHost.viewWithText(activity.window.decorView, "Stream")!!.parent as View).performClick()
        val switch = activity.binding.roomsSwitch
        AppHost.settleUntil { switch.isShown && switch.isChecked && switch.binding.rightOption.text == "My classes" }
        AppHost.screenshot(switch, File("target/switch-on.png"))

        assertEquals(listOf("School", "My classes"), AppHost.texts(switch))
        // A horizontal bias of 1 puts the selector at the end side of its constraints.
        assertEquals(1f, (switch.binding.selector.layoutParams as ConstraintLayout.LayoutParams).horizontalBias)
        assertEquals(Color.WHITE, switch.binding.rightOption.currentTextColor)
        assertTrue(switch.binding.leftOption.currentTextColor != Color.WHITE)
        assertEquals(0xFF1565C0.toInt(), sideColour(switch, right = true))
        assertEquals(0xFFE0E4E8.toInt(), sideColour(switch, right = false))

        AppHost.tap(switch)
        AppHost.settleUntil { !switch.isChecked }
        AppHost.screenshot(switch, File("target/switch-off.png"))
        assertEquals(0xFF1565C0.toInt(), sideColour(switch, right = false))
        assertEquals(Color.WHITE, switch.binding.leftOption.currentTextColor)
    }

    @Test fun twoQuickTapsEndWithTheSelectorOnTheCheckedSide() {
        val activity = openClass(server, "Biology")
        (AppHost.viewWithText(activity.window.decorView, "Stream")!!.parent as View).performClick()
        val switch = activity.binding.roomsSwitch
        AppHost.settleUntil { switch.isShown && switch.isChecked }

        // performClick and tap run with no wait between them, and the selector must still end
        // where the final checked state puts it.
        switch.performClick()
        AppHost.tap(switch)
        AppHost.settle { switch.isChecked }
        assertTrue(switch.isChecked)
        assertEquals(1f, (switch.binding.selector.layoutParams as ConstraintLayout.LayoutParams).horizontalBias)
    }
}
