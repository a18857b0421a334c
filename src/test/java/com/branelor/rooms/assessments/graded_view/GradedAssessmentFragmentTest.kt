package com.branelor.rooms.assessments.graded_view

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import stubs.start.AppHost

/** A graded assessment from the class stream, its questions with the answers given and the grade. */
@RunWith(RobolectricTestRunner::class)
class GradedAssessmentFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** The class's stream, scrolled down to the graded assessment's post, the oldest. */
    private fun streamAtGradedPost(): MainActivity {
        val activity = openClass(server, "Biology")
        val root = activity.window.decorView
        (AppHost.viewWithText(root, "Stream")!!.parent as View).performClick()
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, "Fractions quiz") != null }
        activity.findViewById<RecyclerView>(R.id.streamsList).scrollToPosition(3)
        AppHost.settleUntil { AppHost.viewWithText(root, "Plant cells check") != null }
        return activity
    }

    /** A tap on the graded assessment's post opens it. */
    private fun tapGradedPost(): MainActivity = streamAtGradedPost().also {
        (AppHost.viewWithText(it.window.decorView, "Plant cells check")!!.parent as View).performClick()
    }

    @Test fun showsEachAnswerBesideTheRightOneAndTheGrade() {
        val activity = tapGradedPost()
        val root = activity.window.decorView
        AppHost.settleUntil(60_000) { "Your answer: Chlorophyl" in AppHost.texts(root) }
        assertEquals(R.id.gradedAssessmentFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.toString(), "GET /v1/assessments/as2/results" in server.requests)
        // The last question's row shows once the list is scrolled down to it.
        val shown = AppHost.texts(root) + activity.findViewById<RecyclerView>(R.id.rv_results).let { list ->
            list.scrollToPosition(2)
            AppHost.settleUntil { "Partly correct" in AppHost.texts(root) }
            AppHost.texts(root)
        }
        listOf("Plant cells check", "2/5 Points | 3 questions", "Question 1 · 1/1 points", "Your answer: Chloroplast",
            "Correct answer: Chloroplast", "Correct", "Your answer: Cell wall", "Correct answer: Cell wall, Chloroplasts",
            "Incorrect", "Question 3 · 1/2 points", "Partly correct")
            .forEach { assertTrue("$it in $shown", it in shown) }
    }

    /** Results the server no longer gives (the grade taken back since the stream loaded) are told, and the screen is left. */
    @Test fun resultsTheServerRefusesLeaveTheScreen() {
        val activity = streamAtGradedPost()
        val root = activity.window.decorView
        server.data.getAsJsonArray("assessments")[1].asJsonObject.addProperty("status", "submitted")
        (AppHost.viewWithText(root, "Plant cells check")!!.parent as View).performClick()
        AppHost.settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The results could not be loaded.", ShadowToast.getTextOfLatestToast())
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id != R.id.gradedAssessmentFragment }
        assertEquals(R.id.streams_fragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
    }
}
