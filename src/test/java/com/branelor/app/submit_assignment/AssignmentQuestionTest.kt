package com.branelor.app.submit_assignment

import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.chat.ui.newest
import com.branelor.chat.ui.useOwnWorkManager
import com.branelor.media.openClass
import com.branelor.core_ui.HaveQuestionView
import com.branelor.riodell.R
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * From an assignment, a private question to its teacher goes to the thread the student has
 * with the teacher, or opens one. Signed in as dana, the chat's own user (u1) either way.
 */
@RunWith(RobolectricTestRunner::class)
class AssignmentQuestionTest {
    private val server = StubServer().start()

    @Before fun workManager() = useOwnWorkManager()

    @After fun stop() = server.stop()

    private fun threads() = server.data.getAsJsonObject("chat").getAsJsonArray("threads").map { it.asJsonObject }

    private fun lastMessage(thread: JsonObject) = thread.getAsJsonArray("messages").last().asJsonObject

    /** The class [className], its [section] (Classwork, or Stream where it has none), the assignment [title], then the question card's [question] sent. */
    private fun ask(className: String, section: String, title: String, question: String): MainActivity {
        val activity = openClass(server, className, signIn = "dana" to "dana-pass1")
        val root = activity.window.decorView
        (AppHost.viewWithText(root, section)!!.parent as View).performClick()
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, title) != null }
        (AppHost.viewWithText(root, title)!!.parent as View).performClick()
        // The thread with the teacher is looked up as the assignment loads.
        AppHost.settleUntil { AppHost.viewWithText(root, "Have a question?") != null && server.requests.any { it.startsWith("POST /v1/chat_threads/find") } }
        AppHost.settle { server.requests.size }
        send(root, question)
        return activity
    }

    /** The question card: opened when folded, the question typed, Send. */
    private fun send(root: View, question: String) {
        val card = cards(root).first()
        if (!card.binding.etQuestionText.isShown) (AppHost.viewWithText(root, "Have a question?")!!.parent as View).performClick()
        card.binding.etQuestionText.setText(question)
        card.binding.sendBtn.performClick()
    }

    private fun cards(view: View): List<HaveQuestionView> = when (view) {
        is HaveQuestionView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** One Send sends the question once; in the thread with the teacher (Messages, then hers) it shows once, as sent. */
    @Test fun aQuestionGoesToTheTeachersThreadOnce() {
        val activity = ask("Biology", "Classwork", "Microscope drawing", "Can I draw in pencil?")
        val thread = threads().first { it.get("id").asString == "t-c1-q" }
        AppHost.settleUntil { thread.getAsJsonArray("messages").size() > 0 }
        assertEquals("a2", lastMessage(thread).getAsJsonObject("association").get("id").asString)

        val root = activity.window.decorView
        val nav = activity.findNavController(R.id.main_nav_host)
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settleUntil { nav.currentDestination?.id == R.id.classworkListFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settleUntil { AppHost.viewWithText(root, "Messages") != null }
        (AppHost.viewWithText(root, "Messages")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.viewWithText(root, "Maya Lin") != null }
        (AppHost.viewWithText(root, "Maya Lin")!!.parent as View).performClick()
        val sentOnce = AppHost.settleUntil { newest(root).let { it.count { text -> text == "Can I draw in pencil?" } == 1 && "Sent" in it && "Sending…" !in it } }
        assertTrue(newest(root).toString(), sentOnce)
        assertEquals(listOf("Can I draw in pencil?"), thread.getAsJsonArray("messages").map { it.asJsonObject.get("content").asString })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/t-c1-q/messages") })
    }

    /** Without a thread with the teacher, the first question opens one; the next goes to it. */
    @Test fun aFirstQuestionOpensTheThread() {
        val root = ask("Algebra", "Stream", "Equations set 4", "Is problem 4 a typo?").window.decorView
        AppHost.settleUntil { threads().any { t -> t.getAsJsonArray("participants").any { it.asString == "u-t2" } } }
        assertTrue(server.requests.toString(), threads().any { t -> t.getAsJsonArray("participants").any { it.asString == "u-t2" } })
        val thread = threads().first { t -> t.getAsJsonArray("participants").any { it.asString == "u-t2" } }
        assertEquals("Is problem 4 a typo?", lastMessage(thread).get("content").asString)
        send(root, "And problem 7?")
        AppHost.settleUntil { lastMessage(thread).get("content").asString == "And problem 7?" }
        assertEquals("And problem 7?", lastMessage(thread).get("content").asString)
    }
}
