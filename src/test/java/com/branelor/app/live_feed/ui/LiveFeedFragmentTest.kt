/*
 * Checks the live feed section in Robolectric against a stub server, covering paged loading and
 * the error shown for a refused section. The stub server's JSON for the section with id 1008 is
 * found by liveFeed() and edited in place before or during a run, which changes what the server
 * sends back next.
 */
package com.branelor.app.live_feed.ui

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.startIn
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** The live feed's posts, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class LiveFeedFragmentTest {
    /**
     * Each test instance starts its own server, and stop() ends it after the test.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * The path is walked again on every call, and first() throws if no section has id 1008.
     */
    private fun liveFeed() = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")[0]
        .asJsonObject.getAsJsonArray("customSections").map { it.asJsonObject }.first { it.get("id").asLong == 1008L }

    @Test fun readsThePostsPageByPage() {
        // 21 posts more than the stand-in's two: the last is on the second page.
        (1..21).forEach { n -> liveFeed().getAsJsonArray("posts").add(JsonObject().apply {
            addProperty("id", 900 + n); addProperty("author", "Coach Lee"); addProperty("text", "Practice note $n")
        }) }
        val activity = startIn(server, 1008)
        val screen = activity.window.decorView
        // The first stub post appearing means page one has been bound.
        AppHost.settleUntil { AppHost.texts(screen).contains("Varsity basketball beat Lakeside 58-51 tonight!") }
        assertEquals(R.id.liveFeedFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), server.requests.contains("GET /v2/s/1008/live_feeds.json?page_size=20&page_no=1"))
        // The author names and the date are checked as well as the post texts.
        assertTrue(AppHost.texts(screen).containsAll(listOf("Riodell Athletics", "Dec 15, 2026",
            "Varsity basketball beat Lakeside 58-51 tonight!", "Principal Ortiz", "Buses run 30 minutes late tomorrow because of the snow.")))

        val list = activity.topFragment().requireView().findViewById<RecyclerView>(R.id.rv_live_feed)
        // Each poll scrolls to the current last item, so the list reaches its end and loads more;
        // when page two arrives the count, and so the target, grows.
        AppHost.settleUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); "Practice note 21" in AppHost.texts(list) }
        assertTrue(server.requests.contains("GET /v2/s/1008/live_feeds.json?page_size=20&page_no=2"))
        // With page_size 20, page one holds 20 posts and page two the remaining 3, giving 23
        // items.
        assertEquals(23, list.adapter!!.itemCount)
    }

    @Test fun aSectionTheServerRefusesShowsTheError() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The feature is only changed after home has loaded, so the start itself is unaffected.
        AppHost.settleUntil { activity.findViewById<View?>(R.id.menu_button) != null && server.requests.any { "home.json" in it } }
        // The first feature of section 1008 becomes "newsletter", and the next load of the section
        // is refused.
        liveFeed().getAsJsonArray("features").set(0, JsonPrimitive("newsletter"))
        activity.findViewById<View>(R.id.menu_button).performClick()
        // The wait covers both the menu appearing and the "Live feed" label being present.
        AppHost.settleUntil { activity.findViewById<View?>(R.id.ll_sections_menu)?.let { AppHost.viewWithText(it, "Live feed") } != null }
        AppHost.viewWithText(activity.findViewById(R.id.ll_sections_menu), "Live feed")!!.performClick()
        AppHost.settleUntil { "Could not load this section" in AppHost.texts(activity.window.decorView) }
        assertTrue(AppHost.texts(activity.window.decorView).contains("Could not load this section"))
    }
}
