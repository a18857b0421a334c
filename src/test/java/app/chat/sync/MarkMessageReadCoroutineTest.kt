/*
 * Checks that marking a thread read yields a receipt the repository hears over its socket
 * subscription. The test subscribes to the thread, then repeats the mark-read call until the
 * unread count flow leaves zero or ten seconds pass. The loop is needed because the socket
 * connects on its own threads, and a call made before it subscribes is not heard.
 */
package app.chat.sync

import app.injection.ActivityComponentImpl
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.runBlocking
import com.branelor.chat.ui.ANA
import com.branelor.chat.ui.storeSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** Read receipts: a thread marked read reaches the class's subscribers over the socket. */
@RunWith(RobolectricTestRunner::class)
class MarkMessageReadCoroutineTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun aReadReceiptArrivesOverTheSubscribedSocket() {
        AppHost.pointAt(server.baseUrl)
        storeSession(server, ANA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taken from the singleton component, so the socket and the unread count belong to the one
        // shared repository.
        val repository = (activity.generatedComponent() as ActivityComponentImpl).singletonComponent.chatMessageRepository.get()

        repository.subscribeToChatThread("c1", "t1", "u1")
        // The socket opens and subscribes on its own threads; marking read again until the receipt is heard.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls every 200 ms, at most about 50 rounds, and stops at the first count above
        // zero.
        while (repository.unreadCountFlow.value == 0 && System.currentTimeMillis() < deadline) {
            runBlocking { MarkMessageReadCoroutine(repository, "t1")() }
            Thread.sleep(200)
        }
        assertTrue(repository.unreadCountFlow.value > 0)
        // The whole request list is the failure message, so a missing GET to /query shows what was
        // sent instead.
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("GET /query") })
    }
}
