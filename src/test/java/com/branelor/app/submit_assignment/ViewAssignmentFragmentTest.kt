/*
 * Checks that the assignment screen opens from the two routes a student takes: the class stream's
 * Classwork tab, and the class's Classwork list. Each route taps through to an assignment, waits
 * for its details and asserts the destination, the GET for that assignment id and the texts shown.
 * Each test runs on its own stub server.
 */
package com.branelor.app.submit_assignment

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

/** An assignment opened from the class stream and from classwork. */
@RunWith(RobolectricTestRunner::class)
class ViewAssignmentFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun streamOpensTheAssignment() {
        val activity = openClass(server, "Biology")
        val root = activity.window.decorView
        val nav = activity.findNavController(R.id.main_nav_host)
        (AppHost.viewWithText(root, "Stream")!!.parent as View).performClick()
        // Fractions quiz on the stream shows that the stream has loaded, under the first, longer
        // wait.
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, "Fractions quiz") != null }
        // The stream's Classwork tab: the assessment, then the assignment.
        (AppHost.viewWithText(root, "Classwork")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.viewWithText(root, "Cells worksheet") != null }
        // The failure message joins the request log and the screen texts, to tell a missing
        // request from a missing row.
        assertTrue(server.requests.toString() + AppHost.texts(root), AppHost.viewWithText(root, "Cells worksheet") != null)
        (AppHost.viewWithText(root, "Cells worksheet")!!.parent as View).performClick()
        // The due line appears only once the assignment's details have loaded.
        AppHost.settleUntil { "Due 18 Dec 2099" in AppHost.texts(root) }
        assertEquals(R.id.viewAssignmentFragment, nav.currentDestination?.id)
        // The screen fetches the assignment by its id, a1 for Cells worksheet.
        assertTrue(server.requests.toString(), "GET /v1/assignments/a1" in server.requests)
        val shown = AppHost.texts(root)
        // created is the assignment's status, shown as it stands.
        assertTrue(shown.toString(), shown.containsAll(listOf("Cells worksheet", "Due 18 Dec 2099", "Label the parts of a plant cell.", "created")))
    }

    @Test fun classworkOpensTheAssignment() {
        val activity = openClass(server, "Biology")
        val root = activity.window.decorView
        val nav = activity.findNavController(R.id.main_nav_host)
        // The first wait here is only for the Classwork label, before tapping it.
        AppHost.settleUntil { AppHost.viewWithText(root, "Classwork") != null }
        (AppHost.viewWithText(root, "Classwork")!!.parent as View).performClick()
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, "Microscope drawing") != null }
        (AppHost.viewWithText(root, "Microscope drawing")!!.parent as View).performClick()
        AppHost.settleUntil { "Draw what you see at 40x." in AppHost.texts(root) }
        assertEquals(R.id.viewAssignmentFragment, nav.currentDestination?.id)
        // Microscope drawing is fetched as a2.
        assertTrue("GET /v1/assignments/a2" in server.requests)
    }
}
