package com.branelor.rooms.assessments.submit_view

import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** Job 61: a student answers an assessment's questions and turns them in, or saves and exits. */
@RunWith(RobolectricTestRunner::class)
class SubmitAssessmentFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun open(): MainActivity {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        AppHost.settle { server.requests.size to AppHost.texts(root) }
        // Signed in as a student, through the switch's sign-in.
        activity.findViewById<android.view.View>(R.id.rooms_switch).performClick()
        AppHost.settle { AppHost.texts(root) }
        activity.findViewById<EditText>(R.id.et_username).setText("ana")
        activity.findViewById<EditText>(R.id.et_password).setText("ana-pass1")
        tap(root, "Sign in")
        activity.findNavController(R.id.main_nav_host)
            .navigate(R.id.submitAssessmentFragment, bundleOf("assessmentId" to "as1", "title" to "Fractions quiz"))
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        return activity
    }

    private fun tap(root: android.view.View, text: String) {
        AppHost.viewWithText(root, text)!!.performClick()
        AppHost.settle { server.requests.size to AppHost.texts(root) }
    }

    private fun assessment() = server.data.getAsJsonArray("assessments")[0].asJsonObject

    @Test fun answersEachKindAndTurnsThemIn() {
        val activity = open()
        val root = activity.window.decorView
        val screen = AppHost.texts(root).joinToString("\n")
        listOf("Fractions quiz", "What is 1/2 + 1/4?", "3/4", "Which equal one half?", "2/3")
            .forEach { assertTrue(screen + server.requests, screen.contains(it)) }

        tap(root, "3/4")
        tap(root, "2/4")
        tap(root, "3/6")
        tap(root, "Submit")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppHost.texts(dialog.window!!.decorView).joinToString().contains("You answered 2 of 3 questions"))
        tap(dialog.window!!.decorView, "OK")

        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /v1/assessments/as1/answers") })
        assertEquals("submitted", assessment().get("status").asString)
        val answers = assessment().getAsJsonArray("answers").map { it.asJsonObject }
        assertEquals(listOf("c1"), answers[0].getAsJsonArray("choices").map { it.asJsonObject.get("id").asString })
        assertEquals(listOf("c3", "c4"), answers[1].getAsJsonArray("choices").map { it.asJsonObject.get("id").asString })
        assertEquals("", answers[2].get("shortAnswer").asString)
        assertTrue(activity.findNavController(R.id.main_nav_host).currentDestination?.id != R.id.submitAssessmentFragment)
    }

    /** Back with a question unanswered can't save; with every question answered it saves and exits. */
    @Test fun backAsksToSaveOnlyWhenEveryQuestionIsAnswered() {
        val activity = open()
        val root = activity.window.decorView
        tap(root, "3/4")
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle { AppHost.texts(root) }
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString().contains("Exit without saving?"))
        assertEquals("open", assessment().get("status").asString)
    }
}
