/*
 * Robolectric tests of the attachments screen, reached from the Attachments item in the "Field
 * trip forms" thread's toolbar. Tapping an attachment opens an options sheet with Open, Share and
 * Delete. Share starts a chooser, Delete sends a scoped DELETE, and Open goes to the viewer. Two
 * tests first change the StubServer's live JSON, by removing the thread or its attachments, and
 * expect the generic error text while the listed items stay.
 */
package com.branelor.chat.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** A thread's attachments, from the thread's toolbar: opened, shared, deleted. */
@RunWith(RobolectricTestRunner::class)
class MessagesThreadAttachmentsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * Returns the live thread object from the server data; first() throws if the thread has
     * already been removed.
     */
    private fun thread(id: String): JsonObject = server.data.getAsJsonObject("chat").getAsJsonArray("threads")
        .map { it.asJsonObject }.first { it.get("id").asString == id }

    /** From the start: the thread, then Attachments in its toolbar. */
    private fun openAttachments(): MainActivity {
        val decor = openThread(server, "Field trip forms")
        val thread = FragmentManager.findFragment<MessagesThreadFragment>(decor.findViewById(R.id.rvMessages))
        val activity = thread.requireActivity() as MainActivity
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.messagesThreadAttachmentsFragment }
        return activity
    }

    private fun texts(activity: MainActivity) = AppHost.texts(activity.window.decorView)

    /** A tap on [attachment], then [option] in its options sheet. */
    private fun pick(activity: MainActivity, attachment: String, option: String) {
        val screen = activity.topFragment() as MessagesThreadAttachmentsFragment
        // Sheets already present are recorded before the tap, so the wait below ends only when a
        // new sheet appears. last() then takes that newest sheet.
        val sheets = screen.childFragmentManager.fragments.filterIsInstance<AttachmentOptionsBottomSheetDialog>()
        AppHost.viewWithText(activity.window.decorView, attachment)!!.performClick()
        AppHost.settleUntil { screen.childFragmentManager.fragments.any { it is AttachmentOptionsBottomSheetDialog && it !in sheets } }
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<AttachmentOptionsBottomSheetDialog>().last()
        val sheetView = sheet.dialog!!.window!!.decorView
        AppHost.settleUntil { option in AppHost.texts(sheetView) }
        // Fails if the sheet offers anything but exactly these three items, in this order.
        assertEquals(listOf("Open", "Share", "Delete"), AppHost.texts(sheetView))
        AppHost.viewWithText(sheetView, option)!!.performClick()
    }

    @Test fun aThreadsAttachmentsAreSharedDeletedAndOpened() {
        val activity = openAttachments()
        AppHost.settleUntil { texts(activity).containsAll(listOf("field-trip-form.pdf", "signed-form.png")) }
        assertTrue("GET /v1/chat_threads/t1/attachments" in server.requests)

        pick(activity, "signed-form.png", "Share")
        // peekNextStartedActivity() does not consume the intent; nextStartedActivity then takes it
        // off.
        AppHost.settleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SEND whose text is the file's URL, not its bytes.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("${server.baseUrl}chat_files/viewer-a2", send.getStringExtra(Intent.EXTRA_TEXT))

        pick(activity, "field-trip-form.pdf", "Delete")
        AppHost.settleUntil { "field-trip-form.pdf" !in texts(activity) }
        // The delete names its scope and the attachment id in the query.
        assertTrue("DELETE /v1/attachments?scope=chat_threads&ids=viewer-a1" in server.requests)
        // field-trip-form.pdf belonged to the thread's first message, whose attachment list is now
        // empty on the server.
        assertEquals(0, thread("t1").getAsJsonArray("messages").first().asJsonObject.getAsJsonArray("messageAttachments").size())
        assertTrue(texts(activity).contains("signed-form.png"))

        pick(activity, "signed-form.png", "Open")
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.attachmentViewerFragment }
        val viewer = activity.topFragment() as AttachmentViewerFragment
        // Open loads viewer-a2's URL, the same one that Share sent.
        assertEquals("${server.baseUrl}chat_files/viewer-a2", shadowOf(viewer.binding.attachmentView).lastLoadedUrl)
    }

    @Test fun theAttachmentsOfAThreadGoneShowTheError() {
        val decor = openThread(server, "Field trip forms")
        val thread = FragmentManager.findFragment<MessagesThreadFragment>(decor.findViewById<View>(R.id.rvMessages))
        val activity = thread.requireActivity() as MainActivity
        // The thread is removed after it has opened, so the attachments request is still made but
        // refused.
        server.data.getAsJsonObject("chat").getAsJsonArray("threads").remove(thread("t1"))
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        AppHost.settleUntil { "Something went wrong. Please try again." in texts(activity) }
        assertTrue("GET /v1/chat_threads/t1/attachments" in server.requests)
        assertFalse(texts(activity).contains("signed-form.png"))
    }

    @Test fun anAttachmentDeletedElsewhereIsRefusedWithTheError() {
        val activity = openAttachments()
        AppHost.settleUntil { "signed-form.png" in texts(activity) }
        // Strips every message's attachments after the list has loaded, so the delete of viewer-a2
        // is refused and the item stays shown.
        thread("t1").getAsJsonArray("messages").forEach { it.asJsonObject.remove("messageAttachments") }
        pick(activity, "signed-form.png", "Delete")
        AppHost.settleUntil { "Something went wrong. Please try again." in texts(activity) }
        assertTrue("DELETE /v1/attachments?scope=chat_threads&ids=viewer-a2" in server.requests)
        assertTrue(texts(activity).contains("signed-form.png"))
    }
}
