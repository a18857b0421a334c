/*
 * Starts MainActivity against a StubServer with a default school saved in the app's preferences.
 * It drives the documents screens through their real rows, sheets, dialogs and toolbar menus,
 * checking the requests the server recorded and the texts on screen. start or openClass must bring
 * up a documents screen before documents or pick are used. Each step triggers an action, waits
 * with settleUntil for its visible result and then asserts it. pick, renameDialog and downloaded
 * look for the newest sheet, dialog or download request, so repeated actions in one test don't
 * read an earlier one.
 */
package com.branelor.materials.documents.ui

import android.content.Context
import androidx.navigation.findNavController
import app.common.SharedPreferencesManager
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import stubs.start.AppHost

/** Jobs 63-68: the school whose default section is Documents opens its folders at start; a class's Materials open its own. */
@RunWith(RobolectricTestRunner::class)
class DocumentsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun preferences() =
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.FILE, Context.MODE_PRIVATE)

    private fun start(): MainActivity {
        AppHost.pointAt(server.baseUrl)
        // commit writes synchronously before the activity is built, so the app finds the default
        // school when it starts.
        preferences().edit().putLong("default_school_id", 103L).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A document of the root folder on screen marks the end of start-up.
        AppHost.settleUntil { "School calendar 2026" in screen(activity) }
        return activity
    }

    private fun screen(activity: MainActivity) = AppHost.texts(activity.window.decorView)

    /**
     * The fragment is taken as the nav host's first child; the cast throws if another screen is
     * there.
     */
    private fun documents(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments
            .first() as DocumentsFragment

    /** Long-taps a document (or [open]s the sheet from [screen]'s toolbar) and then taps an option of its sheet. */
    private fun pick(activity: MainActivity, document: String, option: String,
                     screen: androidx.fragment.app.Fragment = documents(activity),
                     open: () -> Unit = { AppHost.viewWithText(activity.window.decorView, document)!!.performLongClick() }) {
        // The sheets already present are remembered so that a sheet left from an earlier pick
        // can't pass for the new one.
        val sheets = screen.childFragmentManager.fragments.filterIsInstance<DocumentsBottomSheetDialog>()
        // When open is given, document is not used, because the sheet is opened from a toolbar
        // instead.
        open()
        AppHost.settleUntil { screen.childFragmentManager.fragments.any { it is DocumentsBottomSheetDialog && it !in sheets } }
        // last() takes the most recently added sheet.
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<DocumentsBottomSheetDialog>().last()
        // The option lives in the sheet's own dialog window, not in the activity's.
        AppHost.viewWithText(sheet.dialog!!.window!!.decorView, option)!!.performClick()
    }

    /**
     * Scans request ids 0 to 10 and returns the first request the shadow DownloadManager holds, or
     * null when none has been enqueued.
     */
    private fun downloaded(activity: MainActivity) =
        org.robolectric.Shadows.shadowOf(activity.getSystemService(android.app.DownloadManager::class.java)).let { downloads ->
            (0L..10L).firstNotNullOfOrNull { downloads.getRequest(it) }
        }

    /** The rename dialog that opens after [before]. */
    private fun renameDialog(before: android.app.Dialog?): androidx.appcompat.app.AlertDialog {
        // The identity check skips the dialog passed as before; with null, any AlertDialog
        // satisfies it.
        AppHost.settleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog().let { it is androidx.appcompat.app.AlertDialog && it !== before } }
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    }

    @Test fun opensAFolderAndGoesBackUp() {
        val activity = start()
        assertEquals(R.id.documentsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.contains("GET /files-api/directories"))
        // takeLast(3) compares only the last rows, ignoring texts drawn above the list.
        assertEquals(listOf("Handbooks", "Forms", "School calendar 2026"), screen(activity).takeLast(3))
        // A document's row shows its kind's icon (DocumentIcons: a PDF's).
        val row = AppHost.viewWithText(activity.window.decorView, "School calendar 2026")!!.parent as android.view.View
        val icon = row.findViewById<android.widget.ImageView>(R.id.documents_file_icon).drawable
        // createdFromResId identifies which resource the drawable was loaded from.
        assertEquals(R.drawable.ic_pdf, org.robolectric.Shadows.shadowOf(icon).createdFromResId)

        AppHost.viewWithText(activity.window.decorView, "Handbooks")!!.performClick()
        AppHost.settleUntil { screen(activity).takeLast(3) == listOf("Policies", "Student handbook", "Parent handbook") }
        assertTrue(server.requests.contains("GET /files-api/directories/2"))
        assertEquals(listOf("Policies", "Student handbook", "Parent handbook"), screen(activity).takeLast(3))

        // Back returns to the parent folder, checked by the texts on screen rather than by
        // destination.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settleUntil { "Student handbook" !in screen(activity) && "School calendar 2026" in screen(activity) }
        assertTrue(screen(activity).contains("School calendar 2026"))
        assertFalse(screen(activity).contains("Student handbook"))
    }

    /** A first load that fails shows its error inline; a tap on it reads the list again (ClickHandler case 23). */
    @Test fun aTapOnTheLoadErrorReadsTheListAgain() {
        // The root is the folder with neither a parent nor a class; giving it a classId before
        // start makes the first load end in the inline error.
        val root = server.data.getAsJsonObject("documents").getAsJsonArray("folders").map { it.asJsonObject }
            .first { it.get("parentId").isJsonNull && it.get("classId").isJsonNull }
        root.addProperty("classId", "none")
        AppHost.pointAt(server.baseUrl)
        preferences().edit().putLong("default_school_id", 103L).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // runCatching yields false while the fragment or its binding can't be reached yet.
        AppHost.settleUntil { runCatching { documents(activity).binding.errorText.text.isNotEmpty() }.getOrDefault(false) }
        assertFalse(screen(activity).contains("School calendar 2026"))

        // Setting classId back to JsonNull restores the root, so the retry can find it.
        root.add("classId", com.google.gson.JsonNull.INSTANCE)
        documents(activity).binding.errorText.performClick()
        AppHost.settleUntil { "School calendar 2026" in screen(activity) }
        assertTrue(screen(activity).contains("School calendar 2026"))
    }

    @Test fun searchesTheOpenFolder() {
        val activity = start()
        val search = documents(activity).binding.toolbar.menu.findItem(R.id.menu_search)
        // The action view is expanded first so it is a SearchView; the query is set without
        // submitting, and the search must still reach the server.
        search.expandActionView()
        (search.actionView as androidx.appcompat.widget.SearchView).setQuery("handbook", false)
        AppHost.settleUntil { screen(activity).takeLast(2) == listOf("Student handbook", "Parent handbook") }
        // The search is scoped to the open folder, id 1.
        assertTrue(server.requests.contains("GET /files-api/directories/1/search?q=handbook"))
        assertEquals(listOf("Student handbook", "Parent handbook"), screen(activity).takeLast(2))
    }

    @Test fun downloadsAndCopiesTheLinkOfADocument() {
        val activity = start()
        pick(activity, "School calendar 2026", "Copy link")
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        AppHost.settleUntil { clipboard.primaryClip != null }
        // baseUrl is joined with no slash, so it must end in one; the link points at file 11.
        assertEquals("${server.baseUrl}files-api/files/11", clipboard.primaryClip!!.getItemAt(0).text)

        pick(activity, "School calendar 2026", "Download")
        // The download dialog shows the file while it downloads.
        assertTrue(AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.downloadFileDialog })
        AppHost.settleUntil { downloaded(activity) != null }
        val request = downloaded(activity)!!
        assertEquals(android.net.Uri.parse("${server.baseUrl}files-api/files/11"), org.robolectric.Shadows.shadowOf(request).uri)
    }

    @Test fun renamesAndDeletesInAClassesMaterials() {
        // A guardian whose auth service turns the classes' materials on, signed in from the start.
        val activity = com.branelor.media.openClass(server, "Biology", signIn = "ana" to "ana-pass1")
        (AppHost.viewWithText(activity.window.decorView, "Materials")!!.parent as android.view.View).performClick()
        // Because of signIn, openClass signs in on the sign-in screen; the class's folders are
        // then read with its class_id.
        AppHost.settleUntil { "Lab safety rules" in screen(activity) }
        assertTrue(server.requests.toString(), server.requests.contains("GET /files-api/directories?class_id=c1"))
        pick(activity, "Lab safety rules", "Rename")
        val rename = renameDialog(null)
        // A name of a single space must be rejected without any request.
        findEdit(rename.window!!.decorView)!!.setText(" ")
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Nothing is sent: a quiet while shows it.
        AppHost.settle { server.requests.size }
        assertFalse(server.requests.any { it.startsWith("PATCH") })

        // The toolbar's Details, shown in a class's folder, opens the sheet of the document chosen last (ToolbarMenuListener mode 2).
        val toolbar = documents(activity).binding.toolbar.menu
        assertTrue(toolbar.findItem(R.id.menu_view_details).isVisible)
        // Details opens the sheet of the document chosen last, Lab safety rules, so Rename is
        // picked again.
        pick(activity, "Lab safety rules", "Rename") { toolbar.performIdentifierAction(R.id.menu_view_details, 0) }
        // Passing the first dialog makes the wait hold out for a new one.
        val again = renameDialog(rename)
        findEdit(again.window!!.decorView)!!.setText("Lab rules")
        again.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settleUntil { "Lab rules" in screen(activity) }
        // The rename is sent as a PATCH of document 16.
        assertTrue(server.requests.contains("PATCH /files-api/documents/16"))
        assertTrue(screen(activity).contains("Lab rules"))

        // In a class the preview's Options offer Delete too: back in the list, the list deletes it.
        AppHost.viewWithText(activity.window.decorView, "Lab rules")!!.performClick()
        val navController = activity.findNavController(R.id.main_nav_host)
        AppHost.settleUntil { navController.currentDestination?.id == R.id.documentPreviewFragment }
        // The preview is the nav host's primary navigation fragment, not its first child.
        val preview = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as DocumentPreviewFragment
        // screen is the preview, so the new sheet is looked for among the preview's child
        // fragments.
        pick(activity, "Lab rules", "Delete", preview) { preview.binding.toolbar.menu.performIdentifierAction(R.id.menu_options, 0) }
        // Deleting leaves the preview: the list shows again without the document, after the DELETE
        // of document 16.
        AppHost.settleUntil { server.requests.contains("DELETE /files-api/documents/16") && "Lab rules" !in screen(activity) }
        assertEquals(R.id.documentsFragment, navController.currentDestination?.id)
        assertTrue(server.requests.contains("DELETE /files-api/documents/16"))
        assertFalse(screen(activity).contains("Lab rules"))
    }

    @Test fun previewsADocumentThenShowsItsDetailsAndFollowsItsFile() {
        val activity = start()
        val navController = activity.findNavController(R.id.main_nav_host)
        AppHost.viewWithText(activity.window.decorView, "School calendar 2026")!!.performClick()
        AppHost.settleUntil { navController.currentDestination?.id == R.id.documentPreviewFragment }
        assertEquals(R.id.documentPreviewFragment, navController.currentDestination?.id)
        val preview = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as DocumentPreviewFragment
        val file = "${server.baseUrl}files-api/files/11"
        // The preview loads the file's URL in its web view.
        assertEquals(file, org.robolectric.Shadows.shadowOf(preview.binding.webView).lastLoadedUrl)
        // The toolbar's Options opens the document's sheet (ToolbarMenuListener mode 1).
        pick(activity, "School calendar 2026", "Download", preview) { preview.binding.toolbar.menu.performIdentifierAction(R.id.menu_options, 0) }
        AppHost.settleUntil { downloaded(activity) != null }
        // The download requested from the preview's sheet is for the same file URL.
        assertEquals(android.net.Uri.parse(file), org.robolectric.Shadows.shadowOf(downloaded(activity)!!).uri)

        preview.binding.toolbar.menu.performIdentifierAction(R.id.menu_view_details, 0)
        AppHost.settleUntil { "Dana Reyes" in screen(activity) }
        assertEquals(R.id.documentDetailsFragment, navController.currentDestination?.id)
        // The details screen reads the document itself, id 11, and shows its texts.
        assertTrue(server.requests.contains("GET /files-api/documents/11"))
        assertTrue(screen(activity).containsAll(listOf("School calendar 2026", "Dates of the school year", "Dana Reyes")))

        AppHost.viewWithText(activity.window.decorView, "Open file")!!.performClick()
        // Open file hands the file URL to another app with an ACTION_VIEW intent.
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
        assertEquals(file, opened.dataString)
    }

    @Test fun detailsOfAnUnknownDocumentShowTheError() {
        val activity = start()
        // Navigating straight to details for id 99 must end in the error text, with no Open file
        // action.
        activity.findNavController(R.id.main_nav_host).navigate(documents.ui.ActionToDocumentDetails("99"))
        AppHost.settleUntil { "No documents here" in screen(activity) }
        assertTrue(server.requests.contains("GET /files-api/documents/99"))
        assertTrue(screen(activity).contains("No documents here"))
        assertFalse(screen(activity).contains("Open file"))
    }

    /**
     * Searches depth first in child order and returns the first EditText, or null when the tree
     * has none.
     */
    private fun findEdit(view: android.view.View): android.widget.EditText? = when (view) {
        is android.widget.EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
