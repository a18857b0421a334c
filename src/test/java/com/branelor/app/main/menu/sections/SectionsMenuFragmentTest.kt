/*
 * Checks in Robolectric that the menu button opens the sections menu and that choosing an entry
 * navigates and closes the menu. Each test starts a fresh activity on its own stub server and lets
 * it settle before tapping.
 */
package com.branelor.app.main.menu.sections

import android.view.View
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** The menu button opens the sections menu, and a tapped section opens its screen. */
@RunWith(RobolectricTestRunner::class)
class SectionsMenuFragmentTest {
    /**
     * Each test instance starts its own server, and stop() ends it after the test.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun opensTheTappedSection() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tap happens only after AppHost.settle has run on the request count and the window's
        // texts, so the menu opens over the loaded home screen.
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }

        activity.findViewById<View>(R.id.menu_button).performClick()
        // These nine labels are expected in this exact order.
        val sections = listOf("Home", "News", "Events", "Staff", "Notifications", "About us", "Feed", "Live feed", "Forms")
        // The wait compares the whole list, so a missing, extra or reordered section keeps it
        // waiting.
        AppHost.settleUntil { AppHost.texts(activity.findViewById(R.id.ll_sections_menu)) == sections }
        val menu = activity.findViewById<View>(R.id.ll_sections_menu)
        assertEquals(sections, AppHost.texts(menu))

        AppHost.viewWithText(menu, "Events")!!.performClick()
        // This waits for both the navigation and the menu's removal, because they may not happen
        // in the same frame.
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.eventsFragment && activity.findViewById<View>(R.id.ll_sections_menu) == null }
        assertEquals(R.id.eventsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertNull(activity.findViewById<View>(R.id.ll_sections_menu))
    }

    @Test fun opensSettingsFromTheMenu() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }

        activity.findViewById<View>(R.id.menu_button).performClick()
        // Settings is its own view in the menu, not one of the section labels, so it is found by
        // id.
        AppHost.settleUntil { activity.findViewById<View>(R.id.sections_menu_settings) != null }
        activity.findViewById<View>(R.id.sections_menu_settings).performClick()
        AppHost.settleUntil { activity.findViewById<View>(R.id.ll_sections_menu) == null }
        // Tapping Settings leads to the settings destination, not to a section screen.
        assertEquals(R.id.settingsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertNull(activity.findViewById<View>(R.id.ll_sections_menu))
    }
}
