package com.branelor.media.pages.ui

import android.webkit.WebView
import com.branelor.media.startInSection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Job 27: a pages section loads its first page's web address into the web view. */
@RunWith(RobolectricTestRunner::class)
class PagesFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun loadsTheSectionsFirstPage() {
        val activity = server.startInSection(1006)

        assertTrue(server.requests.toString(), "GET /v2/s/1006/pages.json" in server.requests)
        val webView = activity.findViewById<android.view.View>(android.R.id.content).let { find(it) }!!
        assertEquals(server.baseUrl + "pages/1006/about.html", shadowOf(webView).lastLoadedUrl)
    }

    private fun find(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
