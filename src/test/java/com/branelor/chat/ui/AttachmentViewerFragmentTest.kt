/*
 * Robolectric tests that run the app against a StubServer, open the "Field trip forms" thread, and
 * follow a message's attachment two ways. A tap on the file name opens the viewer. The options
 * button on that message opens a sheet whose Download item starts a document picker. The test
 * answers the picker itself with a file URI, so the app writes the downloaded bytes there. JUnit
 * makes a new instance for each test, so each test starts its own server, and stop() shuts it down
 * afterwards.
 */
package com.branelor.chat.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog
import com.branelor.media.topFragment
import com.branelor.riodell.R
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
import java.io.File

/** A message's attachment opened in the viewer, downloaded from its options sheet. */
@RunWith(RobolectricTestRunner::class)
class AttachmentViewerFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * FragmentManager.findFragment walks up from the messages RecyclerView to the fragment that
     * owns it, so rvMessages must already be attached when this is called.
     */
    private fun thread(decor: View): MessagesThreadFragment = FragmentManager.findFragment(decor.findViewById(R.id.rvMessages))

    @Test fun aMessagesAttachmentOpensInTheViewer() {
        val decor = openThread(server, "Field trip forms")
        val activity = thread(decor).requireActivity() as MainActivity
        AppHost.settleUntil { "field-trip-form.pdf" in AppHost.texts(decor) }
        AppHost.viewWithText(decor, "field-trip-form.pdf")!!.performClick()
        // The tap navigates asynchronously, so the test waits for the nav host to reach the viewer
        // destination before it reads the top fragment.
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.attachmentViewerFragment }
        val viewer = activity.topFragment() as AttachmentViewerFragment
        assertEquals("field-trip-form.pdf", viewer.binding.toolbar.title)
        // The shadow records the last URL the view loaded, which is the server's base URL plus
        // chat_files/ plus the attachment id.
        assertEquals("${server.baseUrl}chat_files/viewer-a1", shadowOf(viewer.binding.attachmentView).lastLoadedUrl)
    }

    /** Downloaded to the document picked; one that can't be written to is told of. */
    @Test fun anAttachmentsOptionsDownloadItsFileToTheDocumentPicked() {
        val decor = openThread(server, "Field trip forms")
        val thread = thread(decor)
        val activity = thread.requireActivity() as MainActivity
        AppHost.settleUntil { "signed-form.png" in AppHost.texts(decor) }
        // Opens the sheet, taps Download, and answers the picker with RESULT_OK and a URI for the
        // given file. It returns the picker intent so the caller can check it. single() below
        // requires the sheet from an earlier call to be gone by the second call.
        fun download(into: File): Intent {
            (AppHost.viewWithText(decor, "signed-form.png")!!.parent.parent as View).findViewById<View>(R.id.bOptionsReceived).performClick()
            AppHost.settleUntil { thread.childFragmentManager.fragments.any { it is AttachmentOptionsBottomSheetDialog } }
            val sheet = thread.childFragmentManager.fragments.filterIsInstance<AttachmentOptionsBottomSheetDialog>().single()
            val sheetView = sheet.dialog!!.window!!.decorView
            AppHost.settleUntil { "Download" in AppHost.texts(sheetView) }
            // On a thread an attachment is opened or downloaded.
            assertEquals(listOf("Open", "Download"), AppHost.texts(sheetView))
            AppHost.viewWithText(sheetView, "Download")!!.performClick()
            // Takes the picker intent the activity started for a result. receiveResult then
            // delivers the reply to the activity's result callback.
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(into)))
            return picker
        }

        val file = File.createTempFile("download", ".png")
        val picker = download(file)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("signed-form.png", picker.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("image/png", picker.type)
        // The file is written after the picker result comes back, so the test waits for its
        // content.
        AppHost.settleUntil { file.readText() == "Signed field trip form." }
        assertEquals("Signed field trip form.", file.readText())
        assertTrue("GET /chat_files/viewer-a2" in server.requests)

        // The "gone" directory does not exist, so the write fails. Only a toast is expected from
        // this call.
        download(File(file.parentFile, "gone/signed-form.png"))
        // settleUntil returns a Boolean here, so a toast that never comes fails the assertion.
        assertTrue(AppHost.settleUntil { ShadowToast.getTextOfLatestToast() == "The file can't be downloaded" })
    }
}
