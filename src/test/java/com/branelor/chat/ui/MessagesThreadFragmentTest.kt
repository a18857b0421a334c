package com.branelor.chat.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R
import com.google.gson.JsonObject
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost
import java.net.HttpURLConnection
import java.net.URL

/** A thread opened from the class's Messages, its messages paged and live, marked read; then sending. */
@RunWith(RobolectricTestRunner::class)
class MessagesThreadFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Before fun workManager() = useOwnWorkManager()

    /** Another participant's message (Ben's), sent to the stand-in as his app would. */
    private fun post(threadId: String, content: String) {
        val connection = URL("${server.baseUrl}v1/chat_threads/$threadId/messages").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Authorization", "Bearer ${session(server, "ben" to "ben-pass1")}")
        connection.outputStream.use { it.write("""{"content":"$content"}""".toByteArray()) }
        assertEquals(201, connection.responseCode)
    }

    private fun top(decor: View, text: String): Int = IntArray(2).also { AppHost.viewWithText(decor, text)!!.getLocationOnScreen(it) }[1]

    @Test fun aThreadShowsItsMessagesPagedOldestAtTopLiveAndIsMarkedRead() {
        val messages = server.data.getAsJsonObject("chat").getAsJsonArray("threads")
            .map { it.asJsonObject }.first { it.get("id").asString == "t1" }.getAsJsonArray("messages")
        (1..25).forEach { n ->
            messages.add(JsonObject().apply {
                addProperty("id", "t1-old$n")
                addProperty("content", "Reminder $n")
                addProperty("createdAt", "2026-12-15T10:%02d:00Z".format(n))
                addProperty("createdBy", if (n % 2 == 0) "u2" else "u1")
            })
        }
        val decor = openThread(server, "Field trip forms")
        AppHost.settleUntil { "Reminder 25" in AppHost.texts(decor) }
        assertTrue(top(decor, "Reminder 24") < top(decor, "Reminder 25"))
        val pages = { server.requests.count { it.startsWith("GET /v1/chat_threads/t1/messages") } }
        AppHost.settleUntil { "POST /v1/chat_threads/read" in server.requests }

        // Scrolled up, the older page (27 messages in pages of 20) shows too.
        val list = decor.findViewById<RecyclerView>(R.id.rvMessages)
        AppHost.settleUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "Please return the field trip forms by Friday." in AppHost.texts(decor)
        }
        assertEquals(2, pages())

        // Another participant's message is pushed by the socket, which subscribes on its own
        // threads: it is sent again until it shows.
        list.scrollToPosition(0)
        AppHost.settleUntil { server.requests.any { it.startsWith("GET /query") } }
        var sent = 0L
        AppHost.settleUntil {
            if (System.currentTimeMillis() - sent > 3_000) post("t1", "The bus leaves at 8.").also { sent = System.currentTimeMillis() }
            "The bus leaves at 8." in AppHost.texts(decor)
        }
        assertTrue(top(decor, "Reminder 25") < top(decor, "The bus leaves at 8."))

        // Back stops the thread's subscription and closes its socket, and nothing is thrown on a worker thread then.
        val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            FragmentManager.findFragment<Fragment>(list).requireActivity().onBackPressedDispatcher.onBackPressed()
            AppHost.settleUntil { decor.findViewById<View>(R.id.rvMessages) == null }
            assertTrue(server.requests.toString(), AppHost.settleUntil { "SOCKET stop" in server.requests })
            AppHost.settleUntil(3_000) { uncaught.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), uncaught.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** Send shows the message at once as sending, then as sent once the server has it; blank text is not sent. */
    @Test fun aMessageShowsAsSendingThenAsSent() {
        val decor = openThread(server, "Field trip forms")
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        val box = decor.findViewById<com.branelor.chat.ui.sender_box.SenderCenterBox>(R.id.senderBox)

        box.sendButton.performClick()
        box.messageEditText.setText("Thanks, see you Friday.")
        // The stand-in answers only once the test lets go of its data.
        synchronized(server.data) {
            box.sendButton.performClick()
            AppHost.settleUntil { "Sending…" in AppHost.texts(decor) }
            assertEquals("", box.messageEditText.text.toString())
        }
        // Sent, it shows once, among the loaded messages.
        assertTrue(AppHost.settleUntil { newest(decor).let { it.count { text -> text == "Thanks, see you Friday." } == 1 && "Sending…" !in it } })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/t1/messages") })
    }

    /** A message that the server refuses shows as not sent; a tap on it offers to send it again (which sends it) or to delete it. */
    @Test fun aMessageNotSentShowsAsFailedAndATapSendsItAgain() {
        val decor = openThread(server, "Field trip forms")
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        val box = decor.findViewById<com.branelor.chat.ui.sender_box.SenderCenterBox>(R.id.senderBox)
        val threads = server.data.getAsJsonObject("chat").getAsJsonArray("threads")
        val thread = threads.first { it.asJsonObject.get("id").asString == "t1" }
        synchronized(server.data) { threads.remove(thread) }

        box.messageEditText.setText("Can I bring the form on Monday?")
        box.sendButton.performClick()
        shows(decor, "Not sent. Tap to send again.")
        synchronized(server.data) { threads.add(thread) }
        (AppHost.viewWithText(decor, "Not sent. Tap to send again.")!!.parent as View).performClick()
        AppHost.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppHost.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Send again")!!.performClick()
        assertTrue(AppHost.settleUntil { newest(decor).let { it.count { text -> text == "Can I bring the form on Monday?" } == 1 && "Not sent. Tap to send again." !in it && "Sending…" !in it } })
        assertEquals(2, server.requests.count { it.startsWith("POST /v1/chat_threads/t1/messages") })
    }

    /** A message not sent is deleted from its sheet, and is not sent. */
    @Test fun aMessageNotSentIsDeleted() {
        val decor = openThread(server, "Field trip forms")
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        val box = decor.findViewById<com.branelor.chat.ui.sender_box.SenderCenterBox>(R.id.senderBox)
        server.data.getAsJsonObject("chat").getAsJsonArray("threads").removeAll { it.asJsonObject.get("id").asString == "t1" }
        box.messageEditText.setText("Never mind.")
        box.sendButton.performClick()
        shows(decor, "Not sent. Tap to send again.")
        (AppHost.viewWithText(decor, "Not sent. Tap to send again.")!!.parent as View).performClick()
        AppHost.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppHost.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Delete message")!!.performClick()
        assertTrue(AppHost.settleUntil { "Never mind." !in newest(decor) })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/t1/messages") })
    }
}
