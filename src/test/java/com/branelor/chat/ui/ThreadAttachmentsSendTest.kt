package com.branelor.chat.ui

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.riodell.R
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost
import java.io.File

/**
 * What the system picker hands back: a content address per file, served with its name, size and
 * type as a document provider serves them (its bytes through Robolectric's content resolver).
 */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * The file is named by the URI's last segment, inside the app's cache dir, which is where
     * picked writes it.
     */
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    /**
     * The type is chosen by extension: bus.png gives image/png, and any other name (form.pdf,
     * page3.pdf) gives application/pdf.
     */
    override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "application/pdf"
    /**
     * One row with the display name and the size read from the file; for example,
     * picked("scan.pdf", 1_000_001) reports 1000001.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
    /**
     * The whole file, opened read-only, from offset 0 to its length.
     */
    override fun openAssetFile(uri: Uri, mode: String) =
        AssetFileDescriptor(ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY), 0, file(uri).length())
    /**
     * The provider only serves reads, so insert returns null, and delete and update each report 0
     * rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Jobs 38 and 77: files, photos and links attached to a message in an open thread. */
@RunWith(RobolectricTestRunner::class)
class ThreadAttachmentsSendTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Before fun workManager() = useOwnWorkManager()

    @Before fun picker() {
        // Registered under the authority picked.files, which matches the URIs that picked builds.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
    }

    /** A file of [size] bytes as the picker offers it. */
    private fun picked(name: String, size: Int = 64): Uri {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The file is size bytes of the letter a, so its length is exactly the size asked for.
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { 'a'.code.toByte() }) }
        // The shadow resolver answers an open of this URI with the file's bytes.
        return Uri.parse("content://picked.files/$name").also { uri ->
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        }
    }

    /**
     * This walks the ContextWrapper chain up from the sender box's context until it reaches a
     * FragmentActivity; first throws if there is none.
     */
    private fun activity(decor: View) = generateSequence(decor.findViewById<View>(R.id.senderBox).context) { (it as? android.content.ContextWrapper)?.baseContext }
        .filterIsInstance<FragmentActivity>().first()

    /** The dialog of [type] shown anywhere in the activity. */
    private fun <T : DialogFragment> shown(decor: View, type: Class<T>): T? {
        // Depth-first over each manager's fragments and their child managers; a dialog of the
        // right type that is added but not yet showing is passed over.
        fun search(manager: FragmentManager): Fragment? = manager.fragments.firstNotNullOfOrNull { fragment ->
            fragment.takeIf { type.isInstance(it) && (it as DialogFragment).dialog?.isShowing == true } ?: search(fragment.childFragmentManager)
        }
        return search(activity(decor).supportFragmentManager)?.let(type::cast)
    }

    private fun <T : DialogFragment> waitFor(decor: View, type: Class<T>): T {
        // The settle result is not checked, so a dialog that never shows ends in the !! on the
        // next line throwing.
        AppHost.settleUntil { shown(decor, type) != null }
        return shown(decor, type)!!
    }

    /** The sender box's Attach, then a pick of [uris] from Files (the picker's answer handed back). */
    private fun attachFiles(decor: View, vararg uris: Uri) {
        decor.findViewById<SenderCenterBox>(R.id.senderBox).attachButton.performClick()
        waitFor(decor, AttachmentsBottomSheetDialog::class.java).binding.filesButton.performClick()
        val activity = activity(decor)
        // Tapping the Files button starts an activity for a result, and this reads the intent it
        // started.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The first URI starts the ClipData and each later one is added as an item, so a
        // multi-pick comes back as one result; with no URIs, first throws.
        val clip = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // The pick is answered with RESULT_OK and the clip data, as the system picker would answer
        // it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /** The sender box's Attach, then the link sheet of [button] with [link] typed and Add tapped. */
    private fun addLink(decor: View, button: (AttachmentsBottomSheetDialog) -> View, link: String) {
        decor.findViewById<SenderCenterBox>(R.id.senderBox).attachButton.performClick()
        button(waitFor(decor, AttachmentsBottomSheetDialog::class.java)).performClick()
        // Which sheet opens depends on the button tapped, so the test waits for either one.
        AppHost.settleUntil { shown(decor, InsertLinkBottomSheetDialog::class.java) != null || shown(decor, GoogleDriveLinkBottomSheetDialog::class.java) != null }
        // The web link sheet is tried first and the Drive sheet second; both expose
        // insertLinkEditText and addButton.
        val sheet = shown(decor, InsertLinkBottomSheetDialog::class.java)?.binding?.let { it.insertLinkEditText to it.addButton }
            ?: shown(decor, GoogleDriveLinkBottomSheetDialog::class.java)!!.binding.let { it.insertLinkEditText to it.addButton }
        sheet.first.setText(link)
        sheet.second.performClick()
    }

    /**
     * The newest message of thread t1 as the server stored it.
     */
    private fun lastMessage(): JsonObject = server.data.getAsJsonObject("chat").getAsJsonArray("threads")
        .map { it.asJsonObject }.first { it.get("id").asString == "t1" }.getAsJsonArray("messages").last().asJsonObject

    /**
     * Each attachment's file_name, in order; links are stored with the link as their file_name.
     */
    private fun attachedNames(message: JsonObject) = message.getAsJsonArray("messageAttachments").map { it.asJsonObject.get("file_name").asString }

    /** A photo and a file picked are uploaded and shown in the box; one removed; the message sent carries the other. */
    @Test fun filesPickedAreUploadedOneRemovedAndTheMessageCarriesTheRest() {
        val decor = openThread(server, "Field trip forms")
        attachFiles(decor, picked("bus.png"), picked("form.pdf"))
        AppHost.settleUntil { "bus.png" in AppHost.texts(decor) && "form.pdf" in AppHost.texts(decor) }
        // Each picked file creates one attachment record and one upload, so two files give two of
        // each.
        assertEquals(2, server.requests.count { it == "POST /v1/attachments" })
        assertEquals(2, server.requests.count { it.startsWith("PUT /uploads/") })

        val box = decor.findViewById<SenderCenterBox>(R.id.senderBox)
        // The attachment's id is kept here because the DELETE request names it.
        val form = box.attachments.first { it.name == "form.pdf" }
        // The remove control is found by its content description, Remove followed by the file's
        // name.
        val remove = allViews(box).first { it.contentDescription == "Remove form.pdf" }
        remove.performClick()
        // The removal deletes the attachment on the server with scope chat_threads and its id.
        AppHost.settleUntil { server.requests.any { it.startsWith("DELETE /v1/attachments?scope=chat_threads&ids=${form.id}") } }
        assertTrue("form.pdf" !in AppHost.texts(decor))

        box.messageEditText.setText("The bus photo is attached.")
        box.sendButton.performClick()
        AppHost.settleUntil { "Sent" in AppHost.texts(decor) && "Sending…" !in AppHost.texts(decor) }
        assertEquals(listOf("bus.png"), attachedNames(lastMessage()))
        // Sending clears the file from the box.
        assertTrue("bus.png" !in AppHost.texts(box))
    }

    /** A web link and a Google Drive link are added from the attachments sheet and sent with the message. */
    @Test fun webAndDriveLinksAreAddedAndSent() {
        val decor = openThread(server, "Field trip forms")
        addLink(decor, { it.binding.webLinkButton }, "https://example.org/trip")
        AppHost.settleUntil { "https://example.org/trip" in AppHost.texts(decor) }
        // A second link is added from a fresh open of the attach sheet.
        addLink(decor, { it.binding.googleDriveLinkButton }, "https://drive.google.com/file/d/trip-form")
        AppHost.settleUntil { "https://drive.google.com/file/d/trip-form" in AppHost.texts(decor) }

        val box = decor.findViewById<SenderCenterBox>(R.id.senderBox)
        box.sendButton.performClick()
        AppHost.settleUntil { "Sent" in AppHost.texts(decor) && "Sending…" !in AppHost.texts(decor) }
        // Both links travel with the message in the order they were added.
        assertEquals(listOf("https://example.org/trip", "https://drive.google.com/file/d/trip-form"), attachedNames(lastMessage()))
    }

    /**
     * The view, then all its descendants in pre-order.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /** The limit: of eleven files picked at once ten are uploaded, and the limit is told. */
    @Test fun pastTenFilesTheRestIsLeftOutAndTold() {
        val decor = openThread(server, "Field trip forms")
        // page1.pdf to page11.pdf come back in a single pick result.
        attachFiles(decor, *(1..11).map { picked("page$it.pdf") }.toTypedArray())
        AppHost.settleUntil { "A message can carry up to 10 files: the files past that were left out." in AppHost.texts(decor) }
        // Only the first ten of the eleven files reach the box.
        AppHost.settleUntil { decor.findViewById<SenderCenterBox>(R.id.senderBox).attachments.size == 10 }
        assertEquals(10, server.requests.count { it == "POST /v1/attachments" })
        // page11.pdf, the eleventh file, is the one left out.
        assertTrue("page11.pdf" !in AppHost.texts(decor))
    }

    /** A link that isn't http or https is refused in the sheet, as is a Drive link that isn't Google Drive's; nothing is created. */
    @Test fun aLinkThatIsNotWebOrNotDriveIsRefused() {
        val decor = openThread(server, "Field trip forms")
        addLink(decor, { it.binding.webLinkButton }, "ftp://example.org/trip")
        val insert = shown(decor, InsertLinkBottomSheetDialog::class.java)!!
        // The error text is read from the sheet's own window, where the refused link's message
        // shows.
        AppHost.settleUntil { "Enter a link that starts with http:// or https://." in AppHost.texts(insert.requireDialog().window!!.decorView) }
        insert.dismiss()
        // Both the link sheet and the attach sheet are closed, so the next addLink opens the
        // attach sheet anew.
        shown(decor, AttachmentsBottomSheetDialog::class.java)!!.dismiss()
        addLink(decor, { it.binding.googleDriveLinkButton }, "https://example.org/trip")
        val drive = shown(decor, GoogleDriveLinkBottomSheetDialog::class.java)!!
        AppHost.settleUntil { "Enter a link to a Google Drive file." in AppHost.texts(drive.requireDialog().window!!.decorView) }
        // Neither refused link created an attachment.
        assertTrue(server.requests.none { it == "POST /v1/attachments" })
    }

    /** An upload that the storage refuses (past its size) is told with its reason, and the file isn't attached. */
    @Test fun aRefusedUploadIsToldAndNotAttached() {
        val decor = openThread(server, "Field trip forms")
        // 1_000_001 bytes is one byte past the 1000000-byte limit named in the message.
        attachFiles(decor, picked("scan.pdf", size = 1_000_001))
        assertTrue(AppHost.settleUntil { "scan.pdf wasn't attached: the file is larger than 1000000 bytes" in AppHost.texts(decor) })
        // The refused file leaves the box with no attachments.
        assertTrue(decor.findViewById<SenderCenterBox>(R.id.senderBox).attachments.isEmpty())
    }
}
