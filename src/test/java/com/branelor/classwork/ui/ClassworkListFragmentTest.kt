package com.branelor.classwork.ui

import android.view.View
import androidx.navigation.findNavController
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
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import stubs.start.AppHost

/** Job 55: a class's classwork from the class menu, to do and then submitted. */
@RunWith(RobolectricTestRunner::class)
class ClassworkListFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun classworkToDoAndSubmitted() {
        AppHost.pointAt(server.baseUrl)
        val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl
        val login = component.loginRepository.get()
        login.preferences.putString("user_token", "token-of-a-student")
        login.refresh(MainScope())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        AppHost.settle { server.requests.size }
        activity.binding.roomsSwitch.performClick()
        AppHost.settle { server.requests.size to AppHost.texts(decor) }
        (AppHost.viewWithText(decor, "Biology")!!.parent as View).performClick()
        AppHost.settle { server.requests.size to AppHost.texts(decor) }

        (AppHost.viewWithText(decor, "Classwork")!!.parent as View).performClick()
        AppHost.settle { server.requests.size to AppHost.texts(decor) }
        assertEquals(R.id.classworkListFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("GET /v1/classes/c1/assignments?filter=created") })
        val toDo = AppHost.texts(decor)
        assertTrue(toDo.toString(), toDo.containsAll(listOf("Cells worksheet", "Microscope drawing", "Due 2026-12-18")))
        assertFalse("Photosynthesis essay" in toDo)

        (AppHost.viewWithText(decor, "Submitted")!!.parent as View).performClick()
        AppHost.settle { server.requests.size to AppHost.texts(decor) }
        assertTrue(server.requests.any { it.startsWith("GET /v1/classes/c1/assignments?filter=submitted") })
        val submitted = AppHost.texts(decor)
        assertTrue(submitted.toString(), submitted.containsAll(listOf("Photosynthesis essay", "submitted", "Lab report", "graded")))
        assertFalse("Cells worksheet" in submitted)
    }
}
