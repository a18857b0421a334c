/*
 * Opens the Algebra class against the stub server, taps Class info and checks the teachers shown
 * on that screen and the requests sent for them.
 */
package com.branelor.rooms.class_info.ui

import android.view.View
import androidx.navigation.findNavController
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** A class's info lists its teachers, the owner first. */
@RunWith(RobolectricTestRunner::class)
class ClassInfoFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun classInfoListsTheTeachers() {
        val activity = openClass(server, "Algebra")
        val decor = activity.window.decorView

        // The Class info entry is clicked through its label's parent, which is the clickable view.
        AppHost.settleUntil { AppHost.viewWithText(decor, "Class info") != null }
        (AppHost.viewWithText(decor, "Class info")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Omar Haddad", "Iris Nowak")) }
        assertEquals(R.id.classInfoFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // Class c2 is Algebra in the stub data; both the class and its teachers must have been
        // fetched.
        assertTrue(server.requests.containsAll(listOf("GET /v1/classes/c2", "GET /v1/classes/c2/teachers")))
        val screen = AppHost.texts(decor)
        // Filtering keeps screen order, so the equality also checks that Omar Haddad is listed
        // above Iris Nowak, not just that both appear.
        assertEquals(screen.toString(), listOf("Omar Haddad", "Iris Nowak"), screen.filter { it == "Omar Haddad" || it == "Iris Nowak" })
    }
}
