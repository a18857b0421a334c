package com.branelor.chat.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost
import java.time.Duration

/** Job 37: a new conversation from the class's threads: people picked, their thread found or created, the first message sent to it. */
@RunWith(RobolectricTestRunner::class)
class NewThreadFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Before fun workManager() = useOwnWorkManager()

    private fun openNewThread(): View {
        val decor = openClass(server, "Biology").window.decorView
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
        pick(decor, "Ann Cole")
        send(decor, "Hello Ann, a question about the trip.")

        val created = threads().last()
        assertEquals(listOf("u2", "u1"), created.getAsJsonArray("participants").map { it.asString })
        assertEquals(listOf("Hello Ann, a question about the trip."), created.getAsJsonArray("messages").map { it.asJsonObject.get("content").asString })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/${created.get("id").asString}/messages") })
    }

    /** Rules: the people of an existing thread open it (no second thread is made), and no more than chat_max_participants are picked. */
    @Test fun theThreadWithThePickedPeopleIsFoundAndTheParticipantCapHolds() {
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl
        component.chatPreferences.get().preferences.edit().putInt("chat_max_participants", 2).commit()
        val decor = openNewThread()
        val before = threads().size
        pick(decor, "Ann Cole")
        pick(decor, "Ben Ortiz")
        assertTrue(AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) })

        pick(decor, "Maya Lin", picked = false)
        assertTrue(AppHost.settleUntil { "A conversation can have at most 2 people." in AppHost.texts(decor) })
        assertEquals(listOf("Ann Cole", "Ben Ortiz"), AppHost.texts(decor.findViewById(R.id.chipGroup)!!))
        decor.findViewById<EditText>(R.id.recipientsInput)!!.setText("")

        send(decor, "See you all on Friday.")
        assertEquals(before, threads().size)
        assertEquals(0, server.requests.count { it == "POST /v1/chat_threads" })
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/chat_threads/t1/messages") })
    }
}
