/*
 * Drives section 1005's notifications list against a test server and checks both what the screen
 * shows and which page requests the app sent. Each test starts the server as a field and launches
 * the app into the section with startIn. It then waits with settleUntil for the expected state and
 * asserts on server.requests and on the visible texts or the fragment's adapter. The second test
 * first grows the server's data so that the history spans more than one page.
 */
package com.branelor.media.notifications.ui

import com.branelor.media.startIn
import com.branelor.media.topFragment
import com.google.gson.JsonObject
import notifications.Notification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** The notifications section reads the section's history page by page. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun showsTheSectionsNotifications() {
        val activity = startIn(server, 1005)
        val screen = activity.window.decorView
        val shown = listOf("Picture day is Tuesday", "Dec 14", "Report cards are out", "Dec 4")
        // Waiting for all four strings means the titles and their dates are on screen before the
        // request log is checked.
        AppHost.settleUntil { AppHost.texts(screen).containsAll(shown) }

        // The first load asks for page 1 with a page size of 60; the request log is the failure
        // message, so a failure lists every request sent.
        assertTrue(server.requests.toString(), "GET /v2/s/1005/notifications.json?page_no=1&page_size=60" in server.requests)
        val texts = AppHost.texts(screen)
        shown.forEach { assertTrue(texts.toString(), it in texts) }
    }

    /** A long history, scrolled to its end, lists each notification once: the next page holds those after the first load. */
    @Test fun scrolledToTheEndListsEachNotificationOnce() {
        // Finds the first school's custom section with id 1005 in the server's JSON and takes its
        // notifications array; editing it before startIn changes what the app is served.
        val history = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")[0].asJsonObject
            .getAsJsonArray("customSections").map { it.asJsonObject }.first { it.get("id").asLong == 1005L }.getAsJsonArray("notifications")
        // Pads the history to 65 entries, each named by its position, so the last is Notice 65 and
        // a first page of 60 leaves 5 more.
        while (history.size() < 65) history.add(JsonObject().apply {
            addProperty("message", "Notice ${history.size() + 1}"); addProperty("month", "Nov"); addProperty("day", "1")
        })
        val activity = startIn(server, 1005)
        AppHost.settleUntil { (activity.topFragment() as? NotificationsFragment)?.adapter?.itemCount == 60 }
        val notifications = activity.topFragment() as NotificationsFragment
        val list = notifications.binding.notificationsList
        // Scrolling to the last loaded row, index 59, is what makes the list ask for more.
        list.scrollToPosition(59)
        AppHost.settleUntil { notifications.adapter.itemCount > 60 }
        list.scrollToPosition(notifications.adapter.itemCount - 1)
        AppHost.settle { server.requests.size to notifications.adapter.itemCount }
        assertEquals(65, notifications.adapter.itemCount)
        assertEquals("Notice 65", notifications.adapter.currentList!!.last().let { (it as Notification).message })
        val pages = server.requests.filter { "notifications.json" in it }
        // With 60 items loaded, the next request uses pages of 20: 60 / 20 = 3 full pages, so page
        // 4 starts at item 61 and brings the remaining 5, giving 65 with none repeated.
        assertEquals(listOf("GET /v2/s/1005/notifications.json?page_no=1&page_size=60", "GET /v2/s/1005/notifications.json?page_no=4&page_size=20"), pages)
    }
}
