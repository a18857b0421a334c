package com.branelor.rooms.class_info.ui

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

/** Job 53: a class's info lists its teachers, the owner first. */
@RunWith(RobolectricTestRunner::class)
class ClassInfoFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun classInfoListsTheTeachers() {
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
        (AppHost.viewWithText(decor, "Algebra")!!.parent as View).performClick()
        AppHost.settle { AppHost.texts(decor) }

        (AppHost.viewWithText(decor, "Class info")!!.parent as View).performClick()
        AppHost.settle { server.requests.size to AppHost.texts(decor) }
        assertEquals(R.id.classInfoFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.containsAll(listOf("GET /v1/classes/c2", "GET /v1/classes/c2/teachers")))
        val screen = AppHost.texts(decor)
        assertEquals(screen.toString(), listOf("Omar Haddad", "Iris Nowak"), screen.filter { it == "Omar Haddad" || it == "Iris Nowak" })
    }
}
