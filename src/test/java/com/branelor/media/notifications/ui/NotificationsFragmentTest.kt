package com.branelor.media.notifications.ui

import com.branelor.media.startInSection
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** Job 26: the notifications section reads the section's history page by page. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun showsTheSectionsNotifications() {
        val activity = server.startInSection(1005)

        assertTrue(server.requests.toString(), "GET /v2/s/1005/notifications.json?page_no=1&page_size=60" in server.requests)
        val screen = AppHost.texts(activity.window.decorView)
        listOf("Picture day is Tuesday", "Dec 14", "Report cards are out", "Dec 4")
            .forEach { assertTrue(screen.toString(), it in screen) }
    }
}
