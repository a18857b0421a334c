/*
 * Robolectric tests of the Follow item in an open thread's toolbar. Tapping it sends the change to
 * the StubServer and swaps the item's label between Follow and Unfollow. The test checks the
 * server's stored followers for thread t1. A second test deletes the thread from the server's data
 * first, then expects an error text and the label to stay Follow.
 */
package com.branelor.chat.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** The thread's toolbar follows the thread, and unfollows it. */
@RunWith(RobolectricTestRunner::class)
class FollowThreadTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** The open thread, once its messages and its follow state have come. */
    private fun thread(decor: View): MessagesThreadFragment {
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        val fragment = FragmentManager.findFragment<MessagesThreadFragment>(decor.findViewById(R.id.rvMessages))
        // The menu is used only after threadInfo has arrived; the test counts the follow state as
        // known only once it is set.
        AppHost.settleUntil { fragment.threadViewModel.threadInfo.value != null }
        // Every test starts from the unfollowed state.
        assertTrue("Follow" in AppHost.texts(decor))
        return fragment
    }

    /**
     * Reads the server's live data for thread t1. A thread with no followers array gives an empty
     * list through orEmpty().
     */
    private fun followers() = server.data.getAsJsonObject("chat").getAsJsonArray("threads").map { it.asJsonObject }
        .first { it.get("id").asString == "t1" }.getAsJsonArray("followers")?.map { it.asString }.orEmpty()

    @Test fun followThenUnfollow() {
        val decor = openThread(server, "Field trip forms")
        val menu = thread(decor).binding.toolbar.menu
        menu.performIdentifierAction(R.id.follow_menu, 0)
        AppHost.settleUntil { "Unfollow" in AppHost.texts(decor) }
        assertEquals(listOf("u4"), followers())
        // The same menu item is performed again; it now unfollows because the label has turned to
        // Unfollow.
        menu.performIdentifierAction(R.id.follow_menu, 0)
        AppHost.settleUntil { "Follow" in AppHost.texts(decor) }
        assertEquals(emptyList<String>(), followers())
        assertTrue("PUT /v1/chat_threads/t1/follow?isFollowing=false" in server.requests)
    }

    /** A follow of a thread the server no longer knows is refused: it says so and stays unfollowed. */
    @Test fun aRefusedFollowSaysSo() {
        val decor = openThread(server, "Field trip forms")
        val fragment = thread(decor)
        // The thread is dropped from the server's data after it has loaded, so only the follow
        // request is refused.
        server.data.getAsJsonObject("chat").getAsJsonArray("threads").removeAll { it.asJsonObject.get("id").asString == "t1" }
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.follow_menu, 0)
        AppHost.settleUntil { "The thread could not be followed. Please try again." in AppHost.texts(decor) }
        assertTrue("Follow" in AppHost.texts(decor))
    }
}
