/*
 * Checks the thread lookup against a stub server, using the chat repository from MainActivity's
 * component. When a thread already exists between the given members, the use case returns it
 * wrapped as found. When the members have none, it returns the shared ChatErrorNone value, so the
 * caller knows to create a thread.
 */
package chat.thread

import app.injection.ActivityComponentImpl
import app.util.DispatchersProvider
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.runBlocking
import com.branelor.chat.ui.ANA
import com.branelor.chat.ui.storeSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** Lookup: an existing thread between the members is found; none yet means "create one". */
@RunWith(RobolectricTestRunner::class)
class FindChatThreadUseCaseTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun findsAThreadOrTellsThatNoneExistsYet() {
        AppHost.pointAt(server.baseUrl)
        storeSession(server, ANA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = activity.generatedComponent() as ActivityComponentImpl
        val useCase = FindChatThreadUseCase(component.singletonComponent.chatMessageRepository.get(), DispatchersProvider())

        // The member list holding "u-t1" matches the stub's thread "t-c1" in class c1.
        val found = runBlocking { useCase("c1", "guardian", listOf("u-t1")) } as ChatThreadFound
        assertEquals("t-c1", found.thread?.id)
        // assertSame requires the very ChatErrorNone instance, not just an equal value.
        assertSame(ChatErrorNone, runBlocking { useCase("c1", "guardian", listOf("u2")) })
    }
}
