/*
 * Opens the dining section, 2001, with startIn and checks the menu list, the meals of the chosen
 * menu, the filter dialog and the disclaimer link. The first test goes from the loaded list to a
 * second menu and then to a filtered list. The second test starts again from a fresh activity and
 * taps the disclaimer, which should navigate the main nav host to the web view destination and
 * load the statement page there.
 */
package com.branelor.media.dining.ui

import android.webkit.WebView
import androidx.navigation.findNavController
import com.branelor.media.startIn
import com.branelor.media.topFragment
import com.branelor.riodell.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** The dining section lists the menus, shows the chosen one's meals, and filters them. */
@RunWith(RobolectricTestRunner::class)
class DiningFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun showsMenusByMenuAndFilter() {
        val activity = startIn(server, 2001)
        val root = activity.window.decorView
        // Title, date and meals sit in one text with newlines, so the whole string must match,
        // line breaks included.
        AppHost.settleUntil { "Elementary lunch, Dec 16\nLunch: Chicken tenders" in AppHost.texts(root) }
        var screen = AppHost.texts(root)
        // The first menu is chosen once the list loads; the server sends no disclaimer, so the USDA statement shows.
        listOf("Elementary lunch", "Middle school lunch", "Elementary lunch, Dec 16\nLunch: Chicken tenders")
            .forEach { assertTrue(screen.toString(), it in screen) }
        assertTrue(screen.toString(), screen.any { it.contains("(USDA)") })

        (AppHost.viewWithText(root, "Middle school lunch")!!.parent as android.view.View).performClick()
        // The tap goes to the parent of the name's text view, the row; the second menu's meals
        // then replace the first one's.
        AppHost.settleUntil { "Middle school lunch, Dec 16\nBreakfast: Oatmeal\nLunch: Tacos" in AppHost.texts(root) }
        assertTrue(AppHost.texts(root).toString(), "Middle school lunch, Dec 16\nBreakfast: Oatmeal\nLunch: Tacos" in AppHost.texts(root))

        AppHost.viewWithText(root, "Filter")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // With a null view, performItemClick picks the list item at index 1; the request asserted
        // below shows the filter value it sends.
        dialog.listView.performItemClick(null, 1, 1)
        // The old list also had an Elementary lunch, so its presence alone proves nothing; a count
        // of exactly two, with Middle school lunch gone, marks the filtered list.
        AppHost.settleUntil { AppHost.texts(root).let { "Middle school lunch" !in it && it.count { text -> text == "Elementary lunch" } == 2 } }
        assertTrue(server.requests.toString(), "GET /v2/s/2001/menus.json?filter=31&page_size=20&page_no=1" in server.requests)
        screen = AppHost.texts(root)
        assertFalse(screen.toString(), "Middle school lunch" in screen)
        // The Dec 17 menu is listed by name, but its meals text must not appear.
        assertTrue(screen.toString(), "Elementary lunch, Dec 17\nLunch: Pasta bake" !in screen && screen.count { it == "Elementary lunch" } == 2)
    }

    /** The rest: a tap on the USDA statement opens its page in the web view. */
    @Test fun theStatementOpensInTheWebView() {
        // A fresh activity, so this test does not depend on the first one's clicks.
        val activity = startIn(server, 2001)
        val root = activity.window.decorView
        AppHost.settleUntil { AppHost.texts(root).any { it.contains("(USDA)") } }
        (activity.topFragment() as DiningFragment).binding.tvDisclaimer.performClick()
        // Navigation builds the web view fragment after the click, so the test waits for the
        // WebView to exist before it reads the destination.
        AppHost.settleUntil { activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals(R.id.webViewFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // Robolectric's shadow WebView records the last URL it was asked to load, without fetching
        // it.
        assertEquals("https://www.usda.gov/non-discrimination-statement", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
