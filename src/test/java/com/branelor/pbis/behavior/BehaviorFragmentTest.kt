package com.branelor.pbis.behavior

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Jobs 69 to 71: the behaviour section of a class shows the record of the student the class is open
 * for (a guardian's picked child, else the signed-in student): the overview with the class rewards,
 * the activity log and the notes; a guardian answers a note as a message.
 */
@RunWith(RobolectricTestRunner::class)
class BehaviorFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** Behavior in the class menu, until the overview shows [shown]; then the calls that named [student]. */
    private fun openBehavior(activity: MainActivity, student: String, shown: List<String>) {
        val decor = activity.window.decorView
        AppHost.settleUntil(60_000) { AppHost.viewWithText(decor, "Behavior") != null }
        (AppHost.viewWithText(decor, "Behavior")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).containsAll(shown) }
        assertEquals(R.id.behaviorFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), server.requests.containsAll(listOf(
            "GET /v1/classes/c1/behaviors/$student/incentives", "GET /v1/classes/c1/behaviors/$student/notes", "GET /v1/classes/c1/behaviors/incentives")))
        assertTrue(AppHost.texts(decor).toString(), AppHost.texts(decor).containsAll(shown + listOf("Biology", "Homework pass", "Choose your seat")))
    }

    /** The sheet's row [text] tapped, once the sheet shows it. */
    private fun pick(text: String) {
        AppHost.settleUntil(60_000) { ShadowDialog.getLatestDialog()?.let { AppHost.viewWithText(it.window!!.decorView, text) } != null }
        (AppHost.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.parent as View).performClick()
    }

    @Test fun aGuardianSeesHerPickedChildsBehaviourAndAnswersANoteAsMessage() {
        // gia picks her child Mia, then Mia's Biology.
        val activity = openClass(server, null, signIn = "gia" to "gia-pass1")
        val decor = activity.window.decorView
        pick("Mia Ortiz")
        pick("Biology")
        openBehavior(activity, "w3", listOf("Mia Ortiz", "5", "Helping others ×2", "On task ×1"))

        (AppHost.viewWithText(decor, "Activity")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).count { it == "Helping others" } == 2 }
        assertEquals(2, AppHost.texts(decor).count { it == "Helping others" })

        (AppHost.viewWithText(decor, "Notes")!!.parent as View).performClick()
        AppHost.settleUntil { "Mia was late twice this week." in AppHost.texts(decor) }
        // Each note's author by name, as the activity log shows its awards'; each note's own button,
        // and below them the add-note button under a label of its own.
        assertTrue(AppHost.texts(decor).toString(), AppHost.texts(decor).containsAll(listOf("Mia helped a classmate with the lab.", "Maya Lin", "Omar Haddad", "Add a note")))
        assertEquals(2, AppHost.texts(decor).count { it == "Send as message" })
        AppHost.viewWithText(decor, "Send as message")!!.performClick()
        AppHost.settleUntil { "Note sent as a message" in AppHost.texts(decor) }
        assertTrue(server.requests.toString(), "POST /v1/chat_threads/t-c1-g/messages" in server.requests)
        val thread = server.data.getAsJsonObject("chat").getAsJsonArray("threads").map { it.asJsonObject }.first { it.get("id").asString == "t-c1-g" }
        val sent = thread.getAsJsonArray("messages").last().asJsonObject
        assertEquals("Mia helped a classmate with the lab.", sent.get("content").asString)
        assertEquals("n1", sent.getAsJsonObject("association").get("id").asString)
        assertTrue(AppHost.texts(decor).contains("Note sent as a message"))

        // A note whose author has no thread with the guardian opens one; when that is refused, the
        // guardian is told the note was not sent.
        activity.findViewById<RecyclerView>(R.id.notesList).getChildAt(1).findViewById<View>(R.id.sendButton).performClick()
        AppHost.settleUntil { "The note could not be sent" in AppHost.texts(decor) }
        assertEquals("POST /v1/chat_threads", server.requests.last())
        assertTrue(AppHost.texts(decor).contains("The note could not be sent"))
    }

    @Test fun aStudentSeesHerOwnBehaviour() {
        val activity = openClass(server, "Biology", signIn = "dana" to "dana-pass1")
        val decor = activity.window.decorView
        openBehavior(activity, "u1", listOf("Dana Reyes", "0", "Talking in class ×1", "On task ×1"))

        (AppHost.viewWithText(decor, "Notes")!!.parent as View).performClick()
        AppHost.settleUntil { "Dana forgot her lab coat." in AppHost.texts(decor) }
        assertTrue(AppHost.texts(decor).toString(), AppHost.texts(decor).containsAll(listOf("Dana asked great questions.", "Dana forgot her lab coat.")))
    }
}
