/*
 * Checks where an activity's WebView client sends each link. An https page returns false, so the
 * WebView loads it, and nothing is started. A tel: link is claimed and opens the dialer. A maps
 * link opens a chooser and finishes the activity. An intent: link that nothing handles loads its
 * percent-decoded fallback URL in the WebView.
 */
package app.util

import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalLinkWebViewClientTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val webView = WebView(activity)
    private val client = ExternalLinkWebViewClient(activity)

    @Test fun webPagesStayInTheViewAndOtherLinksLeaveIt() {
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://school.example.org/lunch"))
        // With nothing started, the shadow's next started activity is null.
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5551234"))
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)

        client.shouldOverrideUrlLoading(webView, "https://www.google.com/maps/place/School")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        // Opening the maps link also finishes the hosting activity.
        assertTrue(activity.isFinishing)
    }

    @Test fun unhandledIntentLinkLoadsItsFallback() {
        // The fallback URL is percent-encoded inside the intent URL, and the assertion below
        // expects it decoded.
        val url = "intent://open#Intent;scheme=schoolapp;S.browser_fallback_url=https%3A%2F%2Fschool.example.org%2Fapp;end"
        assertTrue(client.shouldOverrideUrlLoading(webView, url))
        assertEquals("https://school.example.org/app", shadowOf(webView).lastLoadedUrl)
    }
}
