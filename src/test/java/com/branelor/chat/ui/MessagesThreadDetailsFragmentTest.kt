/*
 * Robolectric tests of the details screen a tap on a message opens. It shows the message's title,
 * its replies, and the replies that have attachments. Both tests open t1-m1 in "Field trip forms".
 * The second test removes that message from the StubServer's live data first, so the details
 * request is refused and both lists stay empty.
 */
package com.branelor.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** A tap on a message opens its details: its replies, and those of them with attachments. */
@RunWith(RobolectricTestRunner::class)
class MessagesThreadDetailsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun openDetails(decor: View) {
        AppHost.settleUntil { "Please return the field trip forms by Friday." in AppHost.texts(decor) }
        (AppHost.viewWithText(decor, "Please return the field trip forms by Friday.")!!.parent as View).performClick()
        // The title view exists only once the details screen is shown.
        AppHost.settleUntil { decor.findViewById<View>(R.id.detailsMessagesTitle) != null }
    }

    @Test fun aMessageShowsItsRepliesAndAttachments() {
        val decor = openThread(server, "Field trip forms")
        openDetails(decor)
        // The reply's attachment name shows last, so the test waits for it before reading the
        // screen.
        AppHost.settleUntil { "field-trip-form-signed.pdf" in AppHost.texts(decor) }
        val texts = AppHost.texts(decor)
        // A message with attachments takes its title from the first one's name.
        assertEquals("field-trip-form.pdf", decor.findViewById<android.widget.TextView>(R.id.detailsMessagesTitle).text.toString())
        assertTrue(texts.containsAll(listOf("Replies", "Ann Cole", "Signed and sent back today.", "Attachments")))
        assertTrue("GET /v1/messages/t1-m1/details" in server.requests)
    }

    /** A message the server no longer knows is refused: the title shows, with no replies or attachments. */
    @Test fun aRefusedMessageShowsNoReplies() {
        val decor = openThread(server, "Field trip forms")
        // The message is removed after the thread has shown it, so its row can still be tapped
        // while the details request fails.
        server.data.getAsJsonObject("chat").getAsJsonArray("threads").map { it.asJsonObject }
            .first { it.get("id").asString == "t1" }.getAsJsonArray("messages").removeAll { it.asJsonObject.get("id").asString == "t1-m1" }
        openDetails(decor)
        AppHost.settleUntil { "GET /v1/messages/t1-m1/details" in server.requests }
        // After the request is logged, settles again so the app has handled the refusal before the
        // list sizes are read.
        AppHost.settle { server.requests.size }
        // Both lists stay empty: messagesRepliesList, and messagesRepliesList2, read as the
        // attachments list.
        assertEquals(0, decor.findViewById<RecyclerView>(R.id.messagesRepliesList).adapter!!.itemCount)
        assertEquals(0, decor.findViewById<RecyclerView>(R.id.messagesRepliesList2).adapter!!.itemCount)
    }
}
