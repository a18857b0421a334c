package com.branelor.classsectionmenu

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Jobs 50 to 52: the class menu lists the classes and a class's sections and opens its stream, where
 * a post is translated.
 */
@RunWith(RobolectricTestRunner::class)
class VelvoRioFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun classMenuOpensAClassStream() {
        AppHost.pointAt(server.baseUrl)
        // The session the app stores after sign-in, published as the app does on start.
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl
        val login = component.loginRepository.get()
        login.preferences.putString("user_token", "token-of-a-student")
        login.refresh(MainScope())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        AppHost.settle { server.requests.size }

        activity.binding.roomsSwitch.performClick()
        AppHost.settleUntil { "Biology" in AppHost.texts(decor) }
        val nav = activity.findNavController(R.id.main_nav_host)
        assertEquals(R.id.velvoRioFragment, nav.currentDestination?.id)
        assertTrue(server.requests.toString(), "GET /v1/classes_teachers?order_by=name" in server.requests)
        assertTrue(AppHost.texts(decor).containsAll(listOf("Algebra", "Biology")))

        // A tap before the menu's model holds the classes selects nothing: tap again, as a user would.
        repeat(3) {
            if ("GET /v1/classes/c1/settings" !in server.requests) {
                (AppHost.viewWithText(decor, "Biology")!!.parent as View).performClick()
                AppHost.settleUntil { "GET /v1/classes/c1/settings" in server.requests }
            }
        }
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Stream", "Classwork", "Messages", "Class info")) }
        assertTrue(server.requests.toString() + AppHost.texts(decor), "GET /v1/classes/c1/settings" in server.requests)
        val sections = AppHost.texts(decor)
        assertTrue(sections.toString(), sections.containsAll(listOf("Stream", "Classwork", "Messages", "Class info")))
        assertFalse("behaviour needs the enabled_behavior flag", "Behavior" in sections)

        (AppHost.viewWithText(decor, "Stream")!!.parent as View).performClick()
        AppHost.settleUntil { "Field trip on Friday" in AppHost.texts(decor) }
        assertEquals(R.id.streams_fragment, nav.currentDestination?.id)
        val stream = AppHost.texts(decor)
        assertTrue(stream.toString(), stream.containsAll(listOf("Biology", "Fractions quiz", "Field trip on Friday")))
        assertTrue("GET /v1/badges?scope=stream&id=c1" in server.requests)

        // Job 52: an announcement translated, then shown in its original again.
        AppHost.viewWithText(decor, "Translate")!!.performClick()
        AppHost.settleUntil { "Show original" in AppHost.texts(decor) }
        assertTrue(server.requests.last(), server.requests.last().startsWith("POST /v1/classes/c1/posts/p1/translate?type=announcement"))
        val translated = AppHost.texts(decor)
        assertTrue(translated.toString(), translated.any { it.matches(Regex("\\[\\w+] Field trip on Friday")) } && "Show original" in translated)
        AppHost.viewWithText(decor, "Show original")!!.performClick()
        AppHost.settleUntil { "Translate" in AppHost.texts(decor) }
        assertTrue(AppHost.texts(decor).containsAll(listOf("Field trip on Friday", "Translate")))
    }
}
