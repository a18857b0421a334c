/*
 * Checks staff section 1003 against a test server. It covers searching from the toolbar, filtering
 * by department through a selection sheet, opening a member's detail sheet with its e-mail, call
 * and website actions, and closing a search. The fragment is driven both through its toolbar menu
 * and directly through its view model vm. Each step is checked by the texts on screen and by the
 * exact staff.json query sent. The call needs the CALL_PHONE permission, so the test grants it and
 * hands the result to the detail sheet itself.
 */
package com.branelor.media.staff.ui

import android.Manifest
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import com.branelor.media.startIn
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** Jobs 23-24: find a staff member by search and department, then e-mail, call them or open their web page. */
@RunWith(RobolectricTestRunner::class)
class StaffFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun searchesFiltersAndContacts() {
        val activity = startIn(server, 1003)
        val screen = activity.window.decorView
        val everyone = listOf("Maria Alvarez", "David Chen", "Priya Natarajan")
        // All three members shown means the unfiltered first page has loaded.
        AppHost.settleUntil { AppHost.texts(screen).containsAll(everyone) }
        val staff = activity.topFragment() as StaffFragment
        assertTrue(AppHost.texts(screen).containsAll(everyone))

        val toolbar = staff.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        (toolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery("coach", true)
        AppHost.settleUntil { "David Chen" !in AppHost.texts(staff.requireView()) }
        // The query holds the term, a page size of 50 and page 1.
        assertTrue(server.requests.contains("GET /v2/s/1003/staff.json?search=coach&page_size=50&page_no=1"))
        assertTrue(AppHost.texts(staff.requireView()).contains("Maria Alvarez"))
        assertFalse(AppHost.texts(staff.requireView()).contains("David Chen"))

        // Clearing the search through the view model restores the full list before the department
        // filter is tried.
        staff.vm.search("")
        AppHost.settleUntil { "David Chen" in AppHost.texts(staff.requireView()) }
        // The department is picked in the selection sheet, one row at a time.
        toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        AppHost.settleUntil { staff.childFragmentManager.fragments.any { it is SelectionBottomSheetDialog } }
        val picker = staff.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().single()
        AppHost.viewWithText(picker.dialog!!.window!!.decorView, "Office")!!.performClick()
        AppHost.viewWithText(picker.dialog!!.window!!.decorView, "Done")!!.performClick()
        // Both must hold: Office's member appears and members of other departments are gone.
        AppHost.settleUntil { "Priya Natarajan" in AppHost.texts(staff.requireView()) && "Maria Alvarez" !in AppHost.texts(staff.requireView()) }
        assertTrue(AppHost.texts(staff.requireView()).contains("Priya Natarajan"))
        assertFalse(AppHost.texts(staff.requireView()).contains("Maria Alvarez"))

        (AppHost.viewWithText(staff.requireView(), "Priya Natarajan")!!.parent as android.view.View).performClick()
        AppHost.settleUntil { staff.childFragmentManager.fragments.any { it is StaffDetailBottomSheet } }
        val sheet = staff.childFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
        AppHost.viewWithText(sheet.requireView(), "E-mail")!!.performClick()
        // E-mail starts an activity whose data is a mailto address.
        assertEquals("mailto:principal@riodell.example", shadowOf(activity).nextStartedActivity.dataString)

        // Without the phone permission the call waits for it; granted, it starts.
        AppHost.viewWithText(sheet.requireView(), "Call")!!.performClick()
        // Without the permission, tapping Call starts the permission request instead of the call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        // The permission is granted to the application first, so the sheet's check after the
        // result passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        @Suppress("DEPRECATION")
        sheet.onRequestPermissionsResult(StaffDetailBottomSheet.CALL_PERMISSION, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(0))
        // The next activity started is now the call, dialing the member's number.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:555-0100", call.dataString)
    }

    /** A member's Website opens their page in the app's web view. */
    @Test fun aMembersWebsiteOpensInTheWebView() {
        val activity = startIn(server, 1003)
        AppHost.settleUntil { "Maria Alvarez" in AppHost.texts(activity.window.decorView) }
        val staff = activity.topFragment() as StaffFragment
        (AppHost.viewWithText(staff.requireView(), "Maria Alvarez")!!.parent as android.view.View).performClick()
        AppHost.settleUntil { staff.childFragmentManager.fragments.any { it is StaffDetailBottomSheet } }
        val sheet = staff.childFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
        AppHost.viewWithText(sheet.requireView(), "Website")!!.performClick()
        // The web view exists only after the app has navigated to it.
        AppHost.settleUntil { activity.findViewById<WebView>(R.id.webView) != null }
        assertEquals("https://riodell.example/alvarez", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /** Closing a search that found no one shows the section's staff again, and a department picked after it searches no more. */
    @Test fun closingASearchShowsTheStaffAgain() {
        val activity = startIn(server, 1003)
        val screen = activity.window.decorView
        AppHost.settleUntil { "David Chen" in AppHost.texts(screen) }
        val staff = activity.topFragment() as StaffFragment
        val search = staff.binding.toolbar.menu.findItem(R.id.menu_search)
        // While the search is expanded, the menu has no filter item.
        search.expandActionView()
        assertNull(staff.binding.toolbar.menu.findItem(R.id.menu_filter))
        (search.actionView as SearchView).setQuery("zzz", true)
        // Nothing here yet is the empty-list text shown when a search matches no one.
        AppHost.settleUntil { "Nothing here yet" in AppHost.texts(screen) }

        // Collapsing the search brings back the full list, without the empty-list text.
        search.collapseActionView()
        AppHost.settleUntil { "David Chen" in AppHost.texts(screen) }
        assertTrue(AppHost.texts(screen).containsAll(listOf("Maria Alvarez", "David Chen", "Priya Natarajan")))
        assertFalse("Nothing here yet" in AppHost.texts(screen))

        // A department picked after it (as the department picker hands it on) searches no more.
        staff.vm.filter("Office")
        AppHost.settleUntil { "Maria Alvarez" !in AppHost.texts(screen) }
        // The request carries only the department; the term from the closed search is not sent
        // again.
        assertEquals("GET /v2/s/1003/staff.json?department=Office&page_size=50&page_no=1", server.requests.last { "staff.json" in it })
        assertTrue(AppHost.texts(screen).contains("Priya Natarajan"))

        // The search item of the menu inflated again searches too.
        val again = staff.binding.toolbar.menu.findItem(R.id.menu_search)
        again.expandActionView()
        (again.actionView as SearchView).setQuery("principal", true)
        AppHost.settleUntil { "search=principal" in server.requests.last { "staff.json" in it } }
        // A new search keeps the picked department, so the query holds both, followed by the page
        // size and page number.
        assertEquals("GET /v2/s/1003/staff.json?search=principal&department=Office&page_size=50&page_no=1", server.requests.last { "staff.json" in it })
    }
}
