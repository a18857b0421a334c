/*
 * Opens the news section, 1001, with startIn and works the list, its reload and load error, one
 * article, its share button and its photo gallery. The test changes the server's JSON between
 * steps and reloads through the fragment's view model, so the screen must follow what the server
 * sends next. It restores that JSON before it opens the article. Intents started by the share
 * button and the cover image are read from Robolectric's shadow of the activity.
 */
package com.branelor.media.news.ui

import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import com.branelor.gallery.GalleryActivity
import com.branelor.media.startIn
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** Jobs 17-19: the news list and its reload, an article, sharing it and opening its photos. */
@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * The first section of the first school in the server data; the test relies on this being the
     * section it opened, since edits here change what the server sends next.
     */
    private fun newsSection() = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")[0]
        .asJsonObject.getAsJsonArray("customSections")[0].asJsonObject

    @Test fun readsReloadsOpensSharesAndShowsPhotos() {
        val activity = startIn(server, 1001)
        val screen = activity.window.decorView
        val articles = listOf("Robotics team wins regional final", "Winter concert on Thursday")
        AppHost.settleUntil { AppHost.texts(screen).containsAll(articles) }
        assertEquals(R.id.newsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), server.requests.contains("GET /v2/s/1001/news.json?page_size=20&page_no=1"))
        assertTrue(AppHost.texts(screen).containsAll(articles))

        // A pull reloads: an article added on the server shows.
        newsSection().getAsJsonArray("articles").add(JsonObject().apply { addProperty("id", 13); addProperty("title", "Snow day") })
        (activity.topFragment() as NewsFragment).viewModel.reload(null)
        // reload(null) asks for the first page again, so the article added on the server shows.
        AppHost.settleUntil { "Snow day" in AppHost.texts(screen) }
        assertTrue(AppHost.texts(screen).contains("Snow day"))

        // A section the server refuses shows the load error.
        newsSection().getAsJsonArray("features").set(0, JsonPrimitive("newsletter"))
        (activity.topFragment() as NewsFragment).viewModel.reload(null)
        // With its first feature no longer news, the section is refused and the load error shows.
        AppHost.settleUntil { "Could not load this section" in AppHost.texts(screen) }
        assertTrue(AppHost.texts(screen).contains("Could not load this section"))
        // Put back so the section is served as news again; the article list still shows for the
        // tap below.
        newsSection().getAsJsonArray("features").set(0, JsonPrimitive("news"))

        (AppHost.viewWithText(screen, "Robotics team wins regional final")!!.parent as View).performClick()
        // The article opens as a fragment on the nav host, and its photo line shows only once it
        // has bound.
        AppHost.settleUntil { (activity.topFragment() as? NewsDetailsDialogFragment)?.view?.let { "3 photos: tap to view" in AppHost.texts(it) } == true }
        val article = activity.topFragment() as NewsDetailsDialogFragment
        val page = article.requireView()
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).containsAll(
            listOf("Robotics team wins regional final", "Dec 14, 2026 · Ms. Alvarez", "3 photos: tap to view")))

        article.fab.performClick()
        // Sharing starts a chooser; the SEND intent is carried in the chooser's EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://riodell.example/news/robotics", share.getStringExtra(Intent.EXTRA_TEXT))
        // After one tap the share button is turned off, so a second tap does not start another
        // share.
        assertFalse(article.fab.isEnabled)

        page.findViewById<View>(R.id.iv_news_cover).performClick()
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component?.className)
        // The gallery gets all three photo URLs on the server's base URL, in order, and opens at
        // index 0, the cover.
        assertArrayEquals(listOf("robot_cover", "robot_team", "robot_trophy").map { server.baseUrl + "images/$it.png" }.toTypedArray(),
            gallery.getStringArrayExtra("images"))
        assertEquals(0, gallery.getIntExtra("position", -1))
    }
}
