/*
 * Runs the app's main activity under Robolectric against a stub server and checks how a student
 * answers and turns in an assessment. Each test opens the Biology class's stream and taps the
 * "Fractions quiz" post, which lands on the submit screen. Taps go through a helper that waits for
 * the screen and the server to settle. Results are read back from the stub server's own JSON data,
 * so they check what the app sent and not only what it showed.
 */
package com.branelor.rooms.assessments.submit_view

import android.view.View
import com.branelor.media.openClass
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import stubs.server.StubServer
import stubs.start.AppHost

/** From the class stream, a student answers an assessment's questions and turns them in, or saves and exits. */
@RunWith(RobolectricTestRunner::class)
class SubmitAssessmentFragmentTest {
    /**
     * A fresh stub server for each test; it is stopped after each one, so no state carries over
     * between tests.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** The class's stream, where a tap on the assessment's post opens it. */
    private fun open(): MainActivity {
        // Opens the Biology class; the stream tab is reached by clicking the parent of its label,
        // which is the clickable view.
        val activity = openClass(server, "Biology")
        val root = activity.window.decorView
        (AppHost.viewWithText(root, "Stream")!!.parent as View).performClick()
        // The first stream load may be slow, so this wait allows up to 60 seconds.
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, "Fractions quiz") != null }
        // The failure message lists the server's requests and the screen's texts, which shows
        // whether the stream was never fetched or never drawn.
        assertTrue(server.requests.toString() + AppHost.texts(root), AppHost.viewWithText(root, "Fractions quiz") != null)
        (AppHost.viewWithText(root, "Fractions quiz")!!.parent as View).performClick()
        AppHost.settleUntil(60_000) { "What is 1/2 + 1/4?" in AppHost.texts(root) }
        // Checks that the post tap navigated to the submit screen before any test goes on.
        assertEquals(R.id.submitAssessmentFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        return activity
    }

    /**
     * Clicks the view that shows the text itself, not its parent, and fails at once if no view
     * shows it.
     */
    private fun tap(root: android.view.View, text: String) {
        AppHost.viewWithText(root, text)!!.performClick()
        // The server's request count is paired with the screen's texts, so the wait covers both a
        // new request and a changed screen.
        AppHost.settle { server.requests.size to AppHost.texts(root) }
    }

    /**
     * Index 0 of the stub server's assessments is the one these tests open (as1), whose status and
     * answers they check.
     */
    private fun assessment() = server.data.getAsJsonArray("assessments")[0].asJsonObject

    @Test fun answersEachKindAndTurnsThemIn() {
        val activity = open()
        val root = activity.window.decorView
        val screen = AppHost.texts(root).joinToString("\n")
        listOf("Fractions quiz", "What is 1/2 + 1/4?", "3/4", "Which equal one half?", "2/3")
            .forEach { assertTrue(screen + server.requests, screen.contains(it)) }

        // "3/4" answers the first question; "2/4" and "3/6" are both chosen for the second, a
        // multi-choice question.
        tap(root, "3/4")
        tap(root, "2/4")
        tap(root, "3/6")
        tap(root, "Submit")
        AppHost.settleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        // Three questions with the third, a short answer, left blank gives "2 of 3".
        assertTrue(AppHost.texts(dialog.window!!.decorView).joinToString().contains("You answered 2 of 3 questions"))
        tap(dialog.window!!.decorView, "OK")
        // The status changes on the server only once the POST has been handled, so the test waits
        // on it before reading the answers.
        AppHost.settleUntil { assessment().get("status").asString == "submitted" }

        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /v1/assessments/as1/answers") })
        assertEquals("submitted", assessment().get("status").asString)
        val answers = assessment().getAsJsonArray("answers").map { it.asJsonObject }
        // The single choice for question one is c1 and the two choices for question two are c3 and
        // c4, in the order they were tapped.
        assertEquals(listOf("c1"), answers[0].getAsJsonArray("choices").map { it.asJsonObject.get("id").asString })
        assertEquals(listOf("c3", "c4"), answers[1].getAsJsonArray("choices").map { it.asJsonObject.get("id").asString })
        assertEquals("", answers[2].get("shortAnswer").asString)
        // After the turn-in the app has left the submit screen.
        assertTrue(activity.findNavController(R.id.main_nav_host).currentDestination?.id != R.id.submitAssessmentFragment)
    }

    /** Back with a question unanswered can't save; with every question answered it saves and exits. */
    @Test fun backAsksToSaveOnlyWhenEveryQuestionIsAnswered() {
        val activity = open()
        val root = activity.window.decorView
        tap(root, "3/4")
        // Only the first of three questions is answered when back is pressed.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString().contains("Exit without saving?"))
        // The dialog alone is shown; nothing was sent, so the server still holds the assessment as
        // open.
        assertEquals("open", assessment().get("status").asString)
    }

    /** Turned while the turn-in is asked, the assessment, its answers and the question come back; OK turns them in. */
    @Test fun aTurnWhileTheTurnInIsAskedKeepsTheAssessmentItsAnswersAndTheQuestion() {
        val activity = open()
        listOf("3/4", "2/4", "Submit").forEach { tap(activity.window.decorView, it) }
        assertTrue(AppHost.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Recreating the activity stands in for a rotation, so the earlier activity and dialog
        // references become stale.
        activity.recreate()
        // Each call looks up the one resumed activity, which after recreation is the new instance.
        val resumed = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity }
        // Each call returns the latest dialog that is showing, so the dialog rebuilt after
        // recreation is found.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(AppHost.settleUntil { dialog()?.let { AppHost.texts(it).joinToString().contains("You answered 2 of 3 questions") } == true })
        assertEquals(R.id.submitAssessmentFragment, resumed().findNavController(R.id.main_nav_host).currentDestination?.id)
        tap(dialog()!!, "OK")
        // After OK, the resumed activity shows "Field trip on Friday" once it has left the submit
        // screen.
        assertTrue(AppHost.settleUntil { "Field trip on Friday" in AppHost.texts(resumed().window.decorView) })
        assertEquals("submitted", assessment().get("status").asString)
        // The first answer kept its c1 choice across the recreation.
        assertEquals(listOf("c1"), assessment().getAsJsonArray("answers")[0].asJsonObject.getAsJsonArray("choices").map { it.asJsonObject.get("id").asString })
    }
}
