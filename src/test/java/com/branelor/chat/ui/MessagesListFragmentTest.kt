/*
 * A Robolectric test that signs in, opens the Biology class, and taps Messages. It then checks
 * three things: the nav destination, the request for page 1 of class c1's threads, and the rows
 * shown.
 */
package com.branelor.chat.ui

import android.view.View
import androidx.navigation.findNavController
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** The class menu's Messages section lists the selected class's threads. */
@RunWith(RobolectricTestRunner::class)
class MessagesListFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun messagesListsTheClassThreads() {
        val activity = openClass(server, "Biology", signIn = ANA)
        val decor = activity.window.decorView

        (AppHost.viewWithText(decor, "Messages")!!.parent as View).performClick()
        AppHost.settleUntil { "Field trip forms" in AppHost.texts(decor) }
        assertEquals(R.id.messagesFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), "GET /v1/classes/c1/chat_threads?page=1" in server.requests)
        val screen = AppHost.texts(decor)
        assertTrue(screen.toString(), screen.containsAll(listOf("Field trip forms", "Signed and sent back today.")))
        // Lab safety must not be listed, and the empty-state text must not show alongside loaded
        // threads.
        assertTrue(screen.toString(), "Lab safety" !in screen && "No messages yet" !in screen)
    }
}
