/*
 * Drives MainActivity against a StubServer from the class list through Biology's sections to its
 * stream and a post's translation. At each stage it waits with settleUntil for the texts it
 * expects. It then asserts the navigation destination, the requests the server recorded and the
 * same texts again, passing the requests or texts as the failure message.
 */
package com.branelor.classsectionmenu

import android.view.View
import androidx.navigation.findNavController
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
        // A null class name makes openClass stop after turning the classes switch on, so the class
        // menu itself is on screen.
        val activity = openClass(server, null)
        val decor = activity.window.decorView
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Algebra", "Biology")) }
        val nav = activity.findNavController(R.id.main_nav_host)
        assertEquals(R.id.velvoRioFragment, nav.currentDestination?.id)
        // The class list must be requested sorted by name.
        assertTrue(server.requests.toString(), "GET /v1/classes_teachers?order_by=name" in server.requests)
        assertTrue(AppHost.texts(decor).containsAll(listOf("Algebra", "Biology")))

        (AppHost.viewWithText(decor, "Biology")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Stream", "Classwork", "Messages", "Class info")) }
        assertTrue(server.requests.toString() + AppHost.texts(decor), "GET /v1/classes/c1/settings" in server.requests)
        val sections = AppHost.texts(decor)
        assertTrue(sections.toString(), sections.containsAll(listOf("Stream", "Classwork", "Messages", "Class info")))
        assertFalse("behaviour needs the enabled_behavior flag", "Behavior" in sections)

        (AppHost.viewWithText(decor, "Stream")!!.parent as View).performClick()
        val stream = listOf("Biology", "Fractions quiz", "Field trip on Friday")
        AppHost.settleUntil { AppHost.texts(decor).containsAll(stream) }
        assertEquals(R.id.streams_fragment, nav.currentDestination?.id)
        assertTrue(AppHost.texts(decor).toString(), AppHost.texts(decor).containsAll(stream))
        // Opening the stream also reads badges scoped to the stream of class c1.
        assertTrue("GET /v1/badges?scope=stream&id=c1" in server.requests)

        // An announcement translated, then shown in its original again.
        AppHost.viewWithText(decor, "Translate")!!.performClick()
        AppHost.settleUntil { "Show original" in AppHost.texts(decor) }
        // The translate POST must be the last recorded request, so nothing else may reach the
        // server between the tap and Show original appearing.
        assertTrue(server.requests.last(), server.requests.last().startsWith("POST /v1/classes/c1/posts/p1/translate?type=announcement"))
        val translated = AppHost.texts(decor)
        // The translated text is any bracketed run of word characters before the original, such as
        // "[fr] Field trip on Friday".
        assertTrue(translated.toString(), translated.any { it.matches(Regex("\\[\\w+] Field trip on Friday")) } && "Show original" in translated)
        AppHost.viewWithText(decor, "Show original")!!.performClick()
        // Showing the original brings back the untranslated text and the Translate action.
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Field trip on Friday", "Translate")) }
        assertTrue(AppHost.texts(decor).containsAll(listOf("Field trip on Friday", "Translate")))
    }
}
