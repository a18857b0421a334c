package com.branelor.media.staff.ui

import android.Manifest
import android.content.Intent
import androidx.appcompat.widget.SearchView
import com.branelor.media.settle
import com.branelor.media.startIn
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** Jobs 23-24: find a staff member by search and department, then e-mail and call them. */
@RunWith(RobolectricTestRunner::class)
class StaffFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun searchesFiltersAndContacts() {
        val activity = startIn(server, 1003)
        val screen = activity.window.decorView
        val staff = activity.topFragment() as StaffFragment
        assertTrue(AppHost.texts(screen).containsAll(listOf("Maria Alvarez", "David Chen", "Priya Natarajan")))

        val toolbar = staff.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        (toolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery("coach", true)
        settle(server, screen)
        assertTrue(server.requests.contains("GET /v2/s/1003/staff.json?search=coach&page_size=50&page_no=1"))
        assertTrue(AppHost.texts(staff.requireView()).contains("Maria Alvarez"))
        assertFalse(AppHost.texts(staff.requireView()).contains("David Chen"))

        staff.vm.search("")
        // The department is picked in the selection sheet, one row at a time.
        toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        settle(server, screen)
        val picker = staff.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog<*>>().single()
        AppHost.viewWithText(picker.dialog!!.window!!.decorView, "Office")!!.performClick()
        AppHost.viewWithText(picker.dialog!!.window!!.decorView, "Done")!!.performClick()
        AppHost.settleUntil { "Priya Natarajan" in AppHost.texts(staff.requireView()) && "Maria Alvarez" !in AppHost.texts(staff.requireView()) }
        assertTrue(AppHost.texts(staff.requireView()).contains("Priya Natarajan"))
        assertFalse(AppHost.texts(staff.requireView()).contains("Maria Alvarez"))

        (AppHost.viewWithText(staff.requireView(), "Priya Natarajan")!!.parent as android.view.View).performClick()
        settle(server, screen)
        val sheet = staff.childFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
        AppHost.viewWithText(sheet.requireView(), "E-mail")!!.performClick()
        assertEquals("mailto:principal@riodell.example", shadowOf(activity).nextStartedActivity.dataString)

        // Without the phone permission the call waits for it; granted, it starts.
        AppHost.viewWithText(sheet.requireView(), "Call")!!.performClick()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        @Suppress("DEPRECATION")
        sheet.onRequestPermissionsResult(StaffDetailBottomSheet.CALL_PERMISSION, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(0))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:555-0100", call.dataString)
    }
}
