/*
 * Tests the student's submit screen from the class's Classwork. openWork and attach walk the
 * screens, while work reads back what the stub server stored. The tests check the saved and
 * turned-in submission, that Cancel deletes an unsaved upload, and that the server's refusal of a
 * second turn-in is shown. Each test starts its own server and stops it afterwards.
 */
package com.branelor.app.submit_assignment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.openClass
import com.branelor.riodell.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import stubs.start.AppHost

/** From an assignment, the student's work: text and a file, saved, then turned in; the refusals on its way. */
@RunWith(RobolectricTestRunner::class)
class SubmitAssignmentFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * Finds the classwork item by its id in the server's in-memory data, so a test sees what the
     * server stored and not what the screen shows; first throws if no item has that id.
     */
    private fun work(id: String) = server.data.getAsJsonObject("rooms").getAsJsonArray("classwork").map { it.asJsonObject }.first { it.get("id").asString == id }

    /** Classwork's tab [tab], the assignment [title], then Your work. */
    private fun openWork(title: String, tab: String = "To do"): MainActivity {
        val activity = openClass(server, "Biology")
        val root = activity.window.decorView
        (AppHost.viewWithText(root, "Classwork")!!.parent as View).performClick()
        // Microscope drawing is a To do item, so its label shows that the classwork list has
        // loaded.
        AppHost.settleUntil(60_000) { AppHost.viewWithText(root, "Microscope drawing") != null }
        // The list opens on To do, so only the other tabs need a tap first.
        if (tab != "To do") {
            (AppHost.viewWithText(root, tab)!!.parent as View).performClick()
            AppHost.settleUntil { AppHost.viewWithText(root, title) != null }
        }
        (AppHost.viewWithText(root, title)!!.parent as View).performClick()
        // The wait needs both texts, so the next tap does not land on the previous screen.
        AppHost.settleUntil { AppHost.viewWithText(root, "Your work") != null && title in AppHost.texts(root) }
        AppHost.viewWithText(root, "Your work")!!.performClick()
        // Add file and Cancel belong to the submit screen, so they show that it is up.
        AppHost.settleUntil { AppHost.viewWithText(root, "Add file") != null && "Cancel" in AppHost.texts(root) }
        assertEquals(R.id.submitAssignmentFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        return activity
    }

    /**
     * Reaches the fragment through the nav host's child manager. The cast throws if another
     * destination is on top.
     */
    private fun screen(activity: MainActivity) = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as SubmitAssignmentFragment

    /** Add file: the system's picker answers with a file, which is uploaded to the assignment. */
    private fun attach(activity: MainActivity, name: String) {
        // Writes a small file under the cache directory. mkdirs creates the picked folder first,
        // because writeText does not.
        val file = File(activity.cacheDir, "picked/$name").apply { parentFile!!.mkdirs(); writeText("notes") }
        AppHost.viewWithText(activity.window.decorView, "Add file")!!.performClick()
        // Robolectric records the picker request instead of opening it, and this takes that
        // recorded request.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Hands the recorded request a RESULT_OK answer carrying the file's Uri, as the system
        // picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The wait ends once the file's name appears on the screen.
        AppHost.settleUntil { name in AppHost.texts(activity.window.decorView) }
    }

    @Test fun writesAttachesSavesAndTurnsIn() {
        val activity = openWork("Cells worksheet")
        val root = activity.window.decorView
        // The assignment with its teacher, set and due dates as the region writes a date.
        val assignment = listOf("Maya Lin", "12 Dec 2026", "18 Dec 2099")
        assertTrue(AppHost.texts(root).toString(), AppHost.settleUntil { AppHost.texts(root).containsAll(assignment) })
        // Sets the text through the fragment's binding, not by typing.
        screen(activity).binding.responseInput.setText("The nucleus is in the middle.")
        attach(activity, "cell-drawing.txt")
        // The upload happens when the file is attached, before Save is pressed.
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("PUT /uploads/") })

        AppHost.viewWithText(root, "Save")!!.performClick()
        // The wait needs both the stored submission and the toast, so the checks below read
        // finished state.
        AppHost.settleUntil { work("a1").has("submission") && ShadowToast.getTextOfLatestToast() == "Your work was saved." }
        assertEquals("The nucleus is in the middle.", work("a1").getAsJsonObject("submission").get("text").asString)
        // After Save the status is still created: saving alone does not turn the work in.
        assertEquals("created", work("a1").get("status").asString)
        // Saved, the screen shows what it showed before, with the saved work.
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).containsAll(assignment))

        AppHost.viewWithText(root, "Turn in")!!.performClick()
        // Turning in returns to the assignment screen, which then shows the status submitted.
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.viewAssignmentFragment && "submitted" in AppHost.texts(root) }
        assertEquals("submitted", work("a1").get("status").asString)
        // The stored submission lists exactly the one attached file by name.
        assertEquals(listOf("cell-drawing.txt"), work("a1").getAsJsonObject("submission").getAsJsonArray("attachments").map { it.asJsonObject.get("fileName").asString })
        assertTrue(AppHost.texts(root).toString(), "submitted" in AppHost.texts(root))
    }

    /** Cancel deletes the file uploaded and not saved, and leaves. */
    @Test fun cancelDeletesTheFileNotSaved() {
        val activity = openWork("Microscope drawing")
        attach(activity, "sketch.txt")
        AppHost.viewWithText(activity.window.decorView, "Cancel")!!.performClick()
        // Cancel sends a DELETE for the assignment-scoped attachment. The test waits for that
        // request before asserting it.
        AppHost.settleUntil { server.requests.any { it.startsWith("DELETE /v1/attachments?scope=assignments") } }
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("DELETE /v1/attachments?scope=assignments") })
        // After the delete, Cancel leaves for the assignment screen.
        assertEquals(R.id.viewAssignmentFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
    }

    /** The server refuses a second turn-in: its words are told and the screen stays. */
    @Test fun aTurnedInAssignmentIsRefused() {
        // Photosynthesis essay is on the Submitted tab, already turned in on the server.
        val activity = openWork("Photosynthesis essay", tab = "Submitted")
        AppHost.viewWithText(activity.window.decorView, "Turn in")!!.performClick()
        AppHost.settleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast repeats the server's refusal word for word.
        assertEquals("assignment a3 is already turned in", ShadowToast.getTextOfLatestToast())
        // The refusal keeps the user on the submit screen.
        assertEquals(R.id.submitAssignmentFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
    }
}
