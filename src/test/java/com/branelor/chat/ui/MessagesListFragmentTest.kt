package com.branelor.chat.ui

import android.view.View
import androidx.navigation.findNavController
import org.robolectric.RuntimeEnvironment
import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** Job 34: the class menu's Messages section lists the selected class's threads. */
@RunWith(RobolectricTestRunner::class)
class MessagesListFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun messagesListsTheClassThreads() {
        AppHost.pointAt(server.baseUrl)
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl
        val login = component.loginRepository.get()
        login.preferences.putString("user_token", "token-of-a-student")
        login.refresh(MainScope())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        AppHost.settle { server.requests.size }
        activity.binding.roomsSwitch.performClick()
        AppHost.settle { AppHost.texts(decor) }
        (AppHost.viewWithText(decor, "Biology")!!.parent as View).performClick()
        AppHost.settle { AppHost.texts(decor) }

        (AppHost.viewWithText(decor, "Messages")!!.parent as View).performClick()
        AppHost.settle { server.requests.size to AppHost.texts(decor) }
        assertEquals(R.id.messagesFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), "GET /v1/classes/c1/chat_threads?page=1" in server.requests)
        val screen = AppHost.texts(decor)
        assertTrue(screen.toString(), screen.containsAll(listOf("Field trip forms", "Signed and sent back today.")))
        assertTrue(screen.toString(), "Lab safety" !in screen && "No messages yet" !in screen)
    }
}
