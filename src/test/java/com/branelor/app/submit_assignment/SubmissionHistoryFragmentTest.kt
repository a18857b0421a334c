/*
 * Drives the app, through Robolectric and a stub server, from a class's Classwork through the
 * Submitted tab, the Lab report assignment and Your work to its Submission history, then checks
 * what that screen shows. Each tap is followed by a settleUntil on a text the next tap needs, so
 * the steps run in screen order. The server is started when the test instance is built and stopped
 * after the test.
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

/** An assignment's turn-ins, each with its text, files and grade, from its submission screen. */
@RunWith(RobolectricTestRunner::class)
class SubmissionHistoryFragmentTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own started server
     * and its own request log.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun showsEachTurnIn() {
        val activity = openClass(server, "Biology")
        val root = activity.window.decorView
        (AppHost.viewWithText(root, "Classwork")!!.parent as View).performClick()
        // Only this first wait, where the class's classwork loads, gets an explicit 60_000 limit;
        // the later waits use settleUntil's default.
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, "Submitted") != null }
        (AppHost.viewWithText(root, "Submitted")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.viewWithText(root, "Lab report") != null }
        (AppHost.viewWithText(root, "Lab report")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.viewWithText(root, "Your work") != null }
        AppHost.viewWithText(root, "Your work")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(root, "Submission history") != null }
        (AppHost.viewWithText(root, "Submission history")!!.parent as View).performClick()
        // The attachment name only appears once the history has loaded, so later checks read a
        // filled screen.
        AppHost.settleUntil { "osmosis-data.csv" in AppHost.texts(root) }

        assertEquals(R.id.submissionHistoryFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // The request log is the failure message, so a miss prints every request the server saw.
        assertTrue(server.requests.toString(), "GET /v1/assignments/a4/submissions/history" in server.requests)
        val shown = AppHost.texts(root)
        listOf("First draft of the osmosis lab.", "Final report with the data table.", "osmosis-data.csv", "Grade: 9/10")
            .forEach { assertTrue("$it in $shown", it in shown) }
        // Only the prefix is checked, because the time after "at " is formatted on the device and
        // is not fixed by the test.
        assertTrue(shown.toString(), shown.any { it.startsWith("Turned in · Dec 4, 2026 at ") })
        assertTrue(shown.toString(), shown.any { it.startsWith("Turned in again · Dec 5, 2026 at ") })

        // A turn-in's files fold to their first three: Expand shows the fourth, Collapse folds it again.
        assertTrue(shown.toString(), "osmosis-method.txt" in shown && "osmosis-sources.txt" !in shown)
        AppHost.viewWithText(root, "Expand")!!.performClick()
        // settleUntil's result is asserted, so the test fails here if the fourth file never
        // appears.
        assertTrue(AppHost.settleUntil { "osmosis-sources.txt" in AppHost.texts(root) })
        AppHost.viewWithText(root, "Collapse")!!.performClick()
        assertTrue(AppHost.settleUntil { "osmosis-sources.txt" !in AppHost.texts(root) })
    }
}
