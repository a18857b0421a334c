/*
 * Opens settings by direct navigation, taps the terms row and checks the web view screen. It
 * checks the destination, the title, the loaded URL, the client's handling of a tel: link and the
 * up button back to settings.
 */
package com.branelor.core_ui.webview

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** The settings' terms row opens the page in the web view screen, whose phone links open the dialer. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun opensThePageAndHandsPhoneLinksToTheDialer() {
        // pointAt runs before the activity is built so the app starts against this server.
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        val navController = activity.findNavController(R.id.main_nav_host)
        // Navigating straight to the settings graph skips tapping through the app's menus.
        navController.navigate(R.id.settings_nav_graph)
        AppHost.settleUntil { activity.findViewById<View>(R.id.terms) != null }

        activity.findViewById<View>(R.id.terms)!!.performClick()
        AppHost.settleUntil { "Terms of use" in AppHost.texts(activity.window.decorView) && activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals(R.id.webViewFragment, navController.currentDestination?.id)
        assertTrue(AppHost.texts(activity.window.decorView).contains("Terms of use"))
        val webView = activity.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl is the URL the shadow recorded from the last load call.
        assertEquals("https://www.example.org/terms", shadowOf(webView).lastLoadedUrl)

        // true means the client takes the link itself rather than letting the web view load it;
        // the started intent is then read from the activity's shadow.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:5551234"))
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)

        val back = ArrayList<View>()
        // The up button is found by its content description; single() fails on zero or several
        // matches.
        activity.findViewById<View>(R.id.toolbar)!!.findViewsWithText(back, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        AppHost.settleUntil { navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, navController.currentDestination?.id)
    }
}
