package com.branelor.chat.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost
import java.time.Duration

/** A new conversation from the class's threads: people picked, their thread found or created, the first message sent to it. */
@RunWith(RobolectricTestRunner::class)
class NewThreadFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Before fun workManager() = useOwnWorkManager()

    private fun openNewThread(): View {
        val decor = openClass(server, "Biology", signIn = ANA).window.decorView
        (AppHost.viewWithText(decor, "Messages")!!.parent as View).performClick()
        AppHost.settleUntil { "New message" in AppHost.texts(decor) }
        AppHost.viewWithText(decor, "New message")!!.performClick()
        assertTrue(AppHost.settleUntil { "Maya Lin" in AppHost.texts(decor) })
        return decor
    }

    /** Types [name] in the recipients field and taps the one person the list then shows; a picked person shows as a chip. */
    private fun pick(decor: View, name: String, picked: Boolean = true) {
        val list = decor.findViewById<RecyclerView>(R.id.recipientsRecyclerView)!!
        decor.findViewById<EditText>(R.id.recipientsInput)!!.setText(name)
        assertTrue(AppHost.settleUntil { list.isShown && list.childCount == 1 && AppHost.texts(list) == listOf(name) })
        list.getChildAt(0).performClick()
        if (picked) assertTrue(AppHost.settleUntil { name in AppHost.texts(decor.findViewById(R.id.chipGroup)!!) })
        // The thread with the picked people is looked up.
        AppHost.settle { server.requests.size }
    }

    private fun send(decor: View, text: String) {
        decor.findViewById<EditText>(R.id.messageEditText)!!.setText(text)
        decor.findViewById<View>(R.id.sendButton)!!.performClick()
        // The app's clock moves on as the test waits (a new thread gets its message half a second after it is made).
        assertTrue(AppHost.settleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The newest message is at the list's bottom end, which taller rows may push away.
            decor.findViewById<RecyclerView>(R.id.rvMessages).scrollToPosition(0)
            text in AppHost.texts(decor) && "Sent" in AppHost.texts(decor)
        })
    }

    private fun threads() = server.data.getAsJsonObject("chat").getAsJsonArray("threads").map { it.asJsonObject }

    @Test fun aNewConversationWithThePickedPersonIsCreatedByItsFirstMessage() {
        val decor = openNewThread()
        pick(decor, "Dana Reyes")
        send(decor, "Hello Ms Reyes, a question about the trip.")

        val created = threads().last()
        assertEquals(listOf("u1", "u4"), created.getAsJsonArray("participants").map { it.asString })
        assertEquals(listOf("Hello Ms Reyes, a question about the trip."), created.getAsJsonArray("messages").map { it.asJsonObject.get("content").asString })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/${created.get("id").asString}/messages") })
    }

    /**
     * Rules: a guardian is offered staff only; the people of an existing thread open it (no second
     * thread is made), and no more than chat_max_participants are picked.
     */
    @Test fun theThreadWithThePickedPeopleIsFoundAndTheParticipantCapHolds() {
        // Ana's chat configuration, stored at sign-in, allows one person.
        server.data.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("chatConfiguration").addProperty("chat_max_participants", 1)
        val decor = openNewThread()
        assertEquals(listOf("Dana Reyes", "Maya Lin"), AppHost.texts(decor.findViewById(R.id.recipientsRecyclerView)!!))
        val before = threads().size
        pick(decor, "Maya Lin")
        assertTrue(AppHost.settleUntil { "Leo settled in well this week." in AppHost.texts(decor) })

        pick(decor, "Dana Reyes", picked = false)
        assertTrue(AppHost.settleUntil { "A conversation can have at most 1 people." in AppHost.texts(decor) })
        assertEquals(listOf("Maya Lin"), AppHost.texts(decor.findViewById(R.id.chipGroup)!!))
        decor.findViewById<EditText>(R.id.recipientsInput)!!.setText("")

        send(decor, "Thank you, see you on Friday.")
        assertEquals(before, threads().size)
        assertEquals(0, server.requests.count { it == "POST /v1/chat_threads" })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/t-c1/messages") })
    }
}
