/*
 * Opens Biology's classwork from its class menu and switches between the to-do and submitted
 * lists, checking for each list the request's filter and that the other list's items are gone.
 */
package com.branelor.classwork.ui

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

/** A class's classwork from the class menu, to do and then submitted. */
@RunWith(RobolectricTestRunner::class)
class ClassworkListFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun classworkToDoAndSubmitted() {
        // With a class name, openClass taps that class and returns once its sections are shown and
        // a class is selected.
        val activity = openClass(server, "Biology")
        val decor = activity.window.decorView

        AppHost.settleUntil { AppHost.viewWithText(decor, "Classwork") != null }
        (AppHost.viewWithText(decor, "Classwork")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.texts(decor).containsAll(listOf("Cells worksheet", "Microscope drawing", "Due 18 Dec 2099")) }
        assertEquals(R.id.classworkListFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // startsWith allows further query parameters after the filter.
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("GET /v1/classes/c1/assignments?filter=created") })
        val toDo = AppHost.texts(decor)
        assertTrue(toDo.toString(), toDo.containsAll(listOf("Cells worksheet", "Microscope drawing", "Due 18 Dec 2099")))
        // The essay belongs only to the submitted list.
        assertFalse("Photosynthesis essay" in toDo)

        (AppHost.viewWithText(decor, "Submitted")!!.parent as View).performClick()
        // Waiting for both the new item and the absence of an old one keeps the check off a
        // half-updated list.
        AppHost.settleUntil { AppHost.texts(decor).let { "Photosynthesis essay" in it && "Cells worksheet" !in it } }
        assertTrue(server.requests.any { it.startsWith("GET /v1/classes/c1/assignments?filter=submitted") })
        val submitted = AppHost.texts(decor)
        // Each submitted item shows its status word, submitted or graded.
        assertTrue(submitted.toString(), submitted.containsAll(listOf("Photosynthesis essay", "submitted", "Lab report", "graded")))
        assertFalse("Cells worksheet" in submitted)
    }
}
