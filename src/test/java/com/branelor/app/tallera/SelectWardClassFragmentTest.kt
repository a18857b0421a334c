/*
 * Signs in as the guardian gia and drives the child and class pickers, which open as dialogs.
 * classMenuOn then waits until the classes destination is shown and the selected class is the
 * expected one. The selected class and rooms info are read straight from the app's repositories
 * through its singleton component, and the stub server's request log confirms the fetches.
 */
package com.branelor.app.tallera

import android.view.View
import androidx.navigation.findNavController
import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** A guardian chooses a child, then one of that child's classes, and the class menu opens on it. */
@RunWith(RobolectricTestRunner::class)
class SelectWardClassFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * Casts the app's generated component to reach its repositories, so tests can read what the
     * app selected.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl

    /** Signed in as the guardian gia, the classes switch opens the picker of her children. */
    private fun pickChild(name: String): MainActivity {
        // null opens no class by name. The sign-in pair makes the session that of the guardian
        // gia.
        val activity = openClass(server, null, signIn = "gia" to "gia-pass1")
        // ?.let keeps the wait going while no dialog is open, or while the open one lacks the
        // name.
        AppHost.settleUntil(60_000) { ShadowDialog.getLatestDialog()?.let { AppHost.viewWithText(it.window!!.decorView, name) } != null }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // Both children are listed whichever one the test then picks.
        assertTrue(AppHost.texts(sheet).toString(), AppHost.texts(sheet).containsAll(listOf("Mia Ortiz", "Sam Ortiz")))
        (AppHost.viewWithText(sheet, name)!!.parent as View).performClick()
        return activity
    }

    private fun classMenuOn(activity: MainActivity, classId: String) {
        AppHost.settleUntil(60_000) {
            // Both the destination and the selected class must match, as either may be reached
            // before the other.
            activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.velvoRioFragment &&
                component.classesRepository.get().selectedClass.value.content.classId == classId
        }
        assertEquals(R.id.velvoRioFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertEquals(classId, component.classesRepository.get().selectedClass.value.content.classId)
        // Opening the class also fetches its settings, c2 in both tests.
        assertTrue(server.requests.toString(), "GET /v1/classes/$classId/settings" in server.requests)
    }

    @Test fun aGuardianChoosesAChildThenOneOfItsClasses() {
        val activity = pickChild("Mia Ortiz")
        // The second dialog is the class picker for the chosen child.
        AppHost.settleUntil { ShadowDialog.getLatestDialog()?.let { AppHost.viewWithText(it.window!!.decorView, "Algebra") } != null }
        val classes = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppHost.texts(classes).toString(), AppHost.texts(classes).containsAll(listOf("Biology", "Algebra")))
        (AppHost.viewWithText(classes, "Algebra")!!.parent as View).performClick()
        classMenuOn(activity, "c2")
        assertTrue(server.requests.toString(), "GET /v1/rooms" in server.requests)
        // The rooms info follows the child: w3 for Mia, w4 for Sam in the test below.
        assertEquals("w3", component.roomsInfoRepository.get().roomsInfo.value.id)
    }

    /** A child in one class only: that class is chosen without asking. */
    @Test fun aChildWithOneClassOpensItWithoutThePicker() {
        val activity = pickChild("Sam Ortiz")
        // Sam's only class, c2, is opened with no class dialog shown.
        classMenuOn(activity, "c2")
        assertEquals("w4", component.roomsInfoRepository.get().roomsInfo.value.id)
    }
}
