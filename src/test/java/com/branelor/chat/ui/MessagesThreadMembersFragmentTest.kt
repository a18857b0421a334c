/*
 * Robolectric tests that open a chat thread through openThread, open its members screen from the
 * thread toolbar's menu and check what that screen shows. Each test instance starts its own
 * StubServer and stops it after the test. openMembers has to run once the thread is on screen: it
 * finds the thread fragment through its message list, taps the members item, then waits for the
 * members list to exist. One test follows the happy path and the back arrow; the other removes the
 * thread from the server's data first, so the members request is refused.
 */
package com.branelor.chat.ui

import android.view.View
import android.widget.ImageButton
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

/** A thread's members, from the thread's toolbar. */
@RunWith(RobolectricTestRunner::class)
class MessagesThreadMembersFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun openMembers(decor: View) {
        // The thread fragment is looked up from rvMessages, so the thread's messages must be
        // showing before findFragment is called.
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        FragmentManager.findFragment<MessagesThreadFragment>(decor.findViewById(R.id.rvMessages))
            .binding.toolbar.menu.performIdentifierAction(R.id.members_menu, 0)
        // The members fragment's views are created only after the navigation settles, so the test
        // waits until membersRecyclerView is in the window.
        AppHost.settleUntil { decor.findViewById<View>(R.id.membersRecyclerView) != null }
    }

    @Test fun membersShowWithTheirRoles() {
        val decor = openThread(server, "Field trip forms")
        openMembers(decor)
        AppHost.settleUntil { "Ben Ortiz" in AppHost.texts(decor) }
        val texts = AppHost.texts(decor)
        assertTrue(texts.containsAll(listOf("Members", "Dana Reyes", "Staff", "Ann Cole", "Guardian", "Ben Ortiz", "Student")))
        // The request log shows that the members came from the server for thread t1.
        assertTrue("GET /v1/chat_threads/t1/members" in server.requests)

        // The toolbar's arrow goes back to the thread.
        val toolbar = FragmentManager.findFragment<MessagesThreadMembersFragment>(decor.findViewById(R.id.membersRecyclerView)).binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The thread's message showing again proves that the back arrow returned to the thread.
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        assertTrue("Signed and sent back today." in AppHost.texts(decor))
    }

    /** A thread the server no longer knows is refused: the list stays empty. */
    @Test fun aRefusedThreadShowsNoMembers() {
        val decor = openThread(server, "Field trip forms")
        // Thread t1 is removed from the server's data only after the thread has opened, so the
        // thread screen still loads and only the members request meets a server without t1.
        server.data.getAsJsonObject("chat").getAsJsonArray("threads").removeAll { it.asJsonObject.get("id").asString == "t1" }
        openMembers(decor)
        AppHost.settleUntil { "GET /v1/chat_threads/t1/members" in server.requests }
        // This gives the app time to handle the refused reply before the adapter's count is read.
        AppHost.settle { server.requests.size }
        assertEquals(0, decor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersRecyclerView).adapter!!.itemCount)
    }
}
