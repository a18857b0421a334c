/*
 * Launches the app into pages section 1006 against a test server. It checks that the section's
 * page list was fetched and that a web view somewhere in the content tree last loaded the
 * server-relative address of the first page. The find helper locates that web view without relying
 * on layout ids.
 */
package com.branelor.media.pages.ui

import android.webkit.WebView
import com.branelor.media.startIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** A pages section loads its first page's web address into the web view. */
@RunWith(RobolectricTestRunner::class)
class PagesFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun loadsTheSectionsFirstPage() {
        val activity = startIn(server, 1006)
        val page = server.baseUrl + "pages/1006/about.html"
        // The address is built from the server's base URL, so it matches only if the app loaded
        // the page from this server.
        AppHost.settleUntil { find(activity.findViewById(android.R.id.content))?.let { shadowOf(it).lastLoadedUrl } == page }

        assertTrue(server.requests.toString(), "GET /v2/s/1006/pages.json" in server.requests)
        val webView = activity.findViewById<android.view.View>(android.R.id.content).let { find(it) }!!
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Depth-first search: a WebView is returned as is, a group returns the first WebView found
     * among its children in order, and any other view gives null.
     */
    private fun find(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
