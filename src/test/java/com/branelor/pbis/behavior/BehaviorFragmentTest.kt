package com.branelor.pbis.behavior

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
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

/**
 * Jobs 69 to 71: a guardian opens a class's behaviour section from the class menu, reads the
 * overview with the class rewards, the activity log and the notes, and answers a note as a message.
 */
@RunWith(RobolectricTestRunner::class)
class BehaviorFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun behaviourOverviewActivityAndNoteAnsweredAsMessage() {
        // A guardian whose chat configuration turns behaviour on, signed in from the start.
        val activity = openClass(server, "Biology", signIn = "ana" to "ana-pass1")
        val decor = activity.window.decorView

        AppHost.settleUntil { AppHost.viewWithText(decor, "Behavior") != null }
        (AppHost.viewWithText(decor, "Behavior")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Leo Guerra", "Helping others ×2", "Homework pass")) }
        assertEquals(R.id.behaviorFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), server.requests.containsAll(listOf(
            "GET /v1/classes/c1/behaviors//incentives", "GET /v1/classes/c1/behaviors//notes", "GET /v1/classes/c1/behaviors/incentives")))
        val overview = AppHost.texts(decor)
        assertTrue(overview.toString(), overview.containsAll(listOf("Biology", "Leo Guerra", "5", "Helping others ×2", "On task ×1", "Homework pass", "Choose your seat")))

        (AppHost.viewWithText(decor, "Activity")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).count { it == "Helping others" } == 2 }
        assertEquals(2, AppHost.texts(decor).count { it == "Helping others" })

        (AppHost.viewWithText(decor, "Notes")!!.parent as View).performClick()
        AppHost.settleUntil { "Leo was late twice this week." in AppHost.texts(decor) }
        assertTrue(AppHost.texts(decor).contains("Leo was late twice this week."))
        // Each note's author by name, as the activity log shows its awards'.
        assertTrue(AppHost.texts(decor).toString(), AppHost.texts(decor).containsAll(listOf("Maya Lin", "Omar Haddad")))
        AppHost.viewWithText(decor, "Send as message")!!.performClick()
        AppHost.settleUntil { "Note sent as a message" in AppHost.texts(decor) }
        assertTrue(server.requests.toString(), "POST /v1/chat_threads/t-c1/messages" in server.requests)
        val sent = server.data.getAsJsonObject("chat").getAsJsonArray("threads")[0].asJsonObject.getAsJsonArray("messages").last().asJsonObject
        assertEquals("Leo helped a classmate with the lab.", sent.get("content").asString)
        assertEquals("n1", sent.getAsJsonObject("association").get("id").asString)
        assertTrue(AppHost.texts(decor).contains("Note sent as a message"))

        // A note whose author has no thread with the guardian opens one; when that is refused, the
        // guardian is told the note was not sent.
        activity.findViewById<RecyclerView>(R.id.notesList).getChildAt(1).findViewById<View>(R.id.sendButton).performClick()
        AppHost.settleUntil { "The note could not be sent" in AppHost.texts(decor) }
        assertEquals("POST /v1/chat_threads", server.requests.last())
        assertTrue(AppHost.texts(decor).contains("The note could not be sent"))
    }
}
