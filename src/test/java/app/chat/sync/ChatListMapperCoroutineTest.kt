/*
 * Reads one page of a class's chat threads through the repository that MainActivity's injected
 * component holds, against a stub server. The app is pointed at the server and a session is stored
 * before the activity is built. Only then does the component exist to hand out the repository. For
 * a known class, the mapper gives a success with the threads in server order. For an unknown class
 * it gives an error carrying the HTTP code.
 */
package app.chat.sync

import app.injection.ActivityComponentImpl
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.runBlocking
import com.branelor.chat.ui.ANA
import com.branelor.chat.ui.storeSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resource.ResourceError
import resource.ResourceSuccess
import stubs.server.StubServer
import stubs.start.AppHost

/** Data: one page of a class's threads, as the app's own repository reads it. */
@RunWith(RobolectricTestRunner::class)
class ChatListMapperCoroutineTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun readsAClassThreadsAndRefusesAnUnknownClass() {
        AppHost.pointAt(server.baseUrl)
        storeSession(server, ANA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The repository comes from the built activity's component, so it uses the stored session
        // and the stub base URL.
        val repository = ActivityComponentImpl.messagesRepository(activity.generatedComponent() as ActivityComponentImpl)

        // The cast fails the test with a ClassCastException if the call returns anything but a
        // success.
        val page = runBlocking { ChatListMapperCoroutine(repository, "c1", 1)() } as ResourceSuccess
        val threads = page.data!!.chatThreads
        // The signed-in user's threads of the class.
        assertEquals(listOf("t-c1", "t1"), threads.map { it.id })
        assertEquals("Field trip forms", threads[1].title)
        // An untitled thread is named after its participants.
        assertTrue(threads[0].title, threads[0].title.contains("Maya Lin"))
        assertEquals("Leo settled in well this week.", threads[0].lastMessageSent)

        val unknown = runBlocking { ChatListMapperCoroutine(repository, "999", 1)() }
        // The stub server answers an unknown class id with 404, and the error keeps that code.
        assertEquals(404, (unknown as ResourceError).code)
        // The server's request log proves that page 1 was fetched from the class's thread
        // endpoint.
        assertTrue(server.requests.contains("GET /v1/classes/c1/chat_threads?page=1"))
    }
}
