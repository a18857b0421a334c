/*
 * Exercises MainActivity's settings section against a test server. It covers the default-school
 * picker, sign-out, the notification settings screens (time zone, e-mail and push switches, groups
 * and the permission prompt), the language picker and class chat preferences. Every test reaches
 * settings through openSettings, which points the app at the server, builds the activity and taps
 * the sections menu's Settings entry. openSettingsSignedIn first writes a saved refresh token into
 * the app's preferences so that a session is resumed. Each step taps a view found by its text,
 * waits with settleUntil for the next state, and then checks the screen together with the server's
 * request log and stored data.
 */
package com.branelor.media.settings.ui

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import com.branelor.selectionbottomdialog.BottomSheetTextDialog
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.branelor.core_ui.PermissionDialog
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import app.common.SharedPreferencesManager
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** The settings section, opened as the sections menu's settings entry opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** The settings section from the start, through the sections menu's Settings entry. */
    private fun openSettings(): MainActivity {
        // The address is set before the activity is built, so the app's first requests already go
        // to this server.
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        // The settings entry exists only once the sections menu is open, hence the wait between
        // the two clicks.
        activity.findViewById<View>(R.id.menu_button).performClick()
        AppHost.settleUntil { activity.findViewById<View>(R.id.sections_menu_settings) != null }
        activity.findViewById<View>(R.id.sections_menu_settings).performClick()
        // The Sign out text marks the settings screen as shown.
        AppHost.settleUntil { AppHost.viewWithText(activity.window.decorView, "Sign out") != null }
        return activity
    }

    /**
     * The same preferences file the app reads through SharedPreferencesManager, which the tests
     * read and write directly.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.FILE, 0)

    /** Settings, with the stand-in's saved session of ana resumed at start. */
    private fun openSettingsSignedIn(): MainActivity {
        // commit writes synchronously, so the token is stored before the activity starts and looks
        // for it.
        prefs.edit().putString("refresh_token", "refresh-ana-saved").commit()
        val activity = openSettings()
        // Both conditions are needed, because the settings screen can show before the signed-in
        // flag turns true.
        AppHost.settleUntil { activity.mainViewModel.isSignedIn.value == true && AppHost.viewWithText(activity.window.decorView, "Sign out") != null }
        return activity
    }

    @Test fun showsTheSchoolsAndVersionAndPicksTheDefaultSchool() {
        val activity = openSettings()
        // The count of 3 schools shows once the schools have loaded, and the rest of the screen is
        // read only after that.
        AppHost.settleUntil { "3 schools" in AppHost.texts(activity.window.decorView) }

        val screen = AppHost.texts(activity.window.decorView).joinToString("\n")
        listOf("Default school", "Riodell High School", "3 schools", "Notifications", "Version 1.0")
            .forEach { assertTrue(screen, screen.contains(it)) }

        // The default school: the row opens the picker, the school picked is the one the app opens at start.
        (AppHost.viewWithText(activity.window.decorView, "Default school")!!.parent.parent as View).performClick()
        // The picker is an AlertDialog, and ShadowDialog returns the latest dialog shown.
        AppHost.settleUntil { ShadowDialog.getLatestDialog() != null }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks position 1, the second school in the list, whose id is then saved as
        // default_school_id.
        picker.listView.performItemClick(null, 1, 1)
        AppHost.settleUntil { "Riodell Middle School" in AppHost.texts(activity.window.decorView) }
        // 0 is the value returned when the key is missing, so a save that never happened reads as
        // 0.
        assertEquals(102L, activity.getSharedPreferences(SharedPreferencesManager.FILE, 0).getLong("default_school_id", 0))
        assertTrue(AppHost.texts(activity.window.decorView).contains("Riodell Middle School"))
    }

    /** Signed in, Settings' Sign out tells the server and clears the session; the classes switch then opens sign-in. */
    @Test fun signOutEndsTheSessionAndTheSwitchOpensSignIn() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView

        AppHost.viewWithText(decor, "Sign out")!!.performClick()
        // The user token leaving the preferences marks the local end of the sign-out.
        AppHost.settleUntil { prefs.getString("user_token", null) == null }
        assertTrue(server.requests.toString(), "POST /auth/api/logout" in server.requests)
        // On logout the server drops the session from authSessions, leaving the list empty.
        assertEquals(0, server.data.getAsJsonArray("authSessions").size())
        assertEquals(null, prefs.getString("refresh_token", null))

        // Once the session has ended, the classes switch leads to sign-in instead of the classes.
        AppHost.tap(activity.findViewById<View>(R.id.rooms_switch))
        // settleUntil's result is asserted, so the test fails if the destination never becomes
        // loginFragment.
        assertTrue(AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.loginFragment })
    }

    /** The notifications screen, from the settings' notifications row; signed out, the classes' e-mail section is hidden. */
    @Test fun notificationsRowOpensTheNotificationSettings() {
        val activity = openSettings()
        val navController = activity.findNavController(R.id.main_nav_host)

        AppHost.viewWithText(activity.window.decorView, "Notifications")!!.performClick()
        // Both must hold: the groups count has loaded, and the e-mail block is absent because no
        // one is signed in.
        AppHost.settleUntil { AppHost.texts(activity.window.decorView).joinToString("\n").let { "0 groups" in it && "E-mail notifications" !in it } }

        assertEquals(R.id.notificationsSettingsFragment, navController.currentDestination?.id)
        val screen = AppHost.texts(activity.window.decorView).joinToString("\n")
        listOf("Groups", "0 groups", "Time zone").forEach { assertTrue(screen, screen.contains(it)) }
        assertTrue(screen, "Class announcements by e-mail" !in screen)
    }

    /** Notifications → Time zone lists the zones; the one tapped is sent, kept and shown. */
    @Test fun picksTheNotificationTimeZone() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView
        val navController = activity.findNavController(R.id.main_nav_host)
        AppHost.viewWithText(decor, "Notifications")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(decor, "Time zone") != null }
        (AppHost.viewWithText(decor, "Time zone")!!.parent as View).performClick()
        // The zones are listed on a separate screen; America/Denver is one of its rows.
        AppHost.settleUntil { AppHost.viewWithText(decor, "America/Denver") != null }

        AppHost.viewWithText(decor, "America/Denver")!!.performClick()
        // The app must return to notification settings and show the picked zone, not just leave
        // the list.
        AppHost.settleUntil {
            navController.currentDestination?.id == R.id.notificationsSettingsFragment &&
                activity.findViewById<TextView>(R.id.timeZoneText)?.text.toString() == "America/Denver"
        }
        assertEquals(R.id.notificationsSettingsFragment, navController.currentDestination?.id)
        assertEquals("America/Denver", activity.findViewById<TextView>(R.id.timeZoneText).text.toString())
        // The server keeps notification settings per user e-mail, and the picked zone is stored
        // under the signed-in user's key.
        val kept = server.data.getAsJsonObject("notificationSettings").getAsJsonObject("ana@riodell.example")
        assertEquals("America/Denver", kept.get("timeZone").asString)
    }

    /**
     * The classes' messages by push and e-mail: the preferences kept show on the switches;
     * a switch's change is sent and kept, and the notification settings show it.
     */
    @Test fun switchesTheClassMessagesByEmail() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView
        AppHost.viewWithText(decor, "Notifications")!!.performClick()
        // Waits until the stored preferences are shown, with announcements by e-mail On, then
        // checks that messages by e-mail are Off.
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.announcementsEmailStatus)?.text == "On" }
        assertEquals("Off", activity.findViewById<TextView>(R.id.messagesEmailStatus).text)

        (AppHost.viewWithText(decor, "Class messages by e-mail")!!.parent as View).performClick()
        // The detail screen opens with the push switch already checked, and the e-mail switch is
        // found next to it by text.
        AppHost.settleUntil { (AppHost.viewWithText(decor, "Push notifications") as? CompoundButton)?.isChecked == true }
        val email = AppHost.viewWithText(decor, "E-mail") as CompoundButton
        assertEquals(false, email.isChecked)
        email.performClick()
        // Toggling e-mail sends a PUT to notification-preferences, and the wait is for that
        // request in the log.
        AppHost.settleUntil { "PUT /auth/api/notification-preferences" in server.requests }

        activity.onBackPressedDispatcher.onBackPressed()
        // Back on notification settings, the messages row must now read On, taken from the saved
        // change.
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.messagesEmailStatus)?.text == "On" }
        val preferences = server.data.getAsJsonObject("notificationSettings").getAsJsonObject("ana@riodell.example").getAsJsonArray("preferences")
        // The server's stored list must hold an enabled email entry for the rooms-chat service.
        assertTrue(preferences.toString(), preferences.map { it.asJsonObject }.any {
            it.get("service").asString == "rooms-chat" && it.get("channel").asString == "email" && it.get("enabled").asBoolean
        })
    }

    /** The Language row opens the picker of the languages offered; the one picked is applied and kept. */
    @Test fun picksTheLanguage() {
        val activity = openSettings()
        val decor = activity.window.decorView
        // Starts from English so that the switch to Spanish can be seen.
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.languageText)?.text == "English" }

        AppHost.viewWithText(decor, "Language")!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The language sheet lives in the nav host's child fragment manager, not in the activity's
        // own.
        AppHost.settleUntil { host.childFragmentManager.fragments.any { it is SelectionBottomSheetDialog } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().single()
        val sheetView = sheet.dialog!!.window!!.decorView
        AppHost.viewWithText(sheetView, "Español")!!.performClick()
        // Tapping a row only selects it; Done applies the choice.
        AppHost.viewWithText(sheetView, "Done")!!.performClick()

        // The language is applied as the application locales through AppCompatDelegate and kept
        // under the language key.
        AppHost.settleUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "es" }
        assertEquals("es", prefs.getString("language", null))
    }

    /** Signed in, Class chats lists the user's classes, those whose chats notify ticked; only the changes are sent. */
    @Test fun picksTheClassChats() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Looked up again on each call because the sheet comes and goes; singleOrNull gives null
        // when none is shown and fails if there are two.
        fun sheet() = host.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().singleOrNull()
        AppHost.settleUntil { AppHost.viewWithText(decor, "Class chats") != null }
        AppHost.viewWithText(decor, "Class chats")!!.performClick()
        AppHost.settleUntil { sheet()?.dialog?.window?.decorView?.let { AppHost.viewWithText(it, "Algebra") } != null }
        // At first only Biology's chats notify.
        assertEquals(listOf("Biology"), sheet()!!.viewModel.selected.value!!.map { it.name })

        val sheetView = sheet()!!.dialog!!.window!!.decorView
        // Tapping Biology clears it and tapping Algebra ticks it, so the change is one class on
        // and one off.
        AppHost.viewWithText(sheetView, "Biology")!!.performClick()
        AppHost.viewWithText(sheetView, "Algebra")!!.performClick()
        AppHost.viewWithText(sheetView, "Done")!!.performClick()
        val preferences = { server.data.getAsJsonObject("chatPreferences").getAsJsonArray("ana@riodell.example").map { it.asString } }
        // After Done, the server stores c2 alone as the user's enabled chat.
        assertTrue(AppHost.settleUntil { preferences() == listOf("c2") })
        // Only the two classes whose state changed get a PUT, the enabled one first; an unchanged
        // class sends nothing.
        assertEquals(listOf("PUT /v1/classes/c2/chat_preference?enabled=true", "PUT /v1/classes/c1/chat_preference?enabled=false"),
            server.requests.filter { it.startsWith("PUT /v1/classes/") })
    }

    /** Notifications → Groups opens the picker of each school's groups; the choice is sent, counted, and ticked on reopening. */
    @Test fun picksTheNotificationGroups() {
        val activity = openSettings()
        val decor = activity.window.decorView
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        fun sheet() = host.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().singleOrNull()
        AppHost.viewWithText(decor, "Notifications")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(decor, "Groups") != null }

        (AppHost.viewWithText(decor, "Groups")!!.parent as View).performClick()
        AppHost.settleUntil { sheet()?.dialog?.window?.decorView?.let { AppHost.viewWithText(it, "PTA news") } != null }
        val sheetView = sheet()!!.dialog!!.window!!.decorView
        // Each school's name heads the list of its groups in the sheet.
        assertTrue(AppHost.texts(sheetView).containsAll(listOf("Riodell High School", "Athletics", "Band")))
        AppHost.viewWithText(sheetView, "PTA news")!!.performClick()
        AppHost.viewWithText(sheetView, "Done")!!.performClick()
        // Saving asks first; Save applies the choice.
        fun confirmation() = sheet()?.childFragmentManager?.fragments?.filterIsInstance<BottomSheetTextDialog>()?.singleOrNull()?.dialog?.window?.decorView
        // Done opens a BottomSheetTextDialog in the sheet's own child fragment manager, and
        // nothing is saved until Save is tapped.
        AppHost.settleUntil { confirmation()?.let { AppHost.viewWithText(it, "Save") } != null }
        AppHost.viewWithText(confirmation()!!, "Save")!!.performClick()

        // The count text reads 1 group once the choice is applied.
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.groupCountText)?.text == "1 group" }
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("PUT /v2/notification_groups/502/subscription.json") })
        // groupSubscriptions must hold exactly one entry, whose list is group 502 alone; single
        // fails on zero or several entries.
        assertEquals(listOf(502L), server.data.getAsJsonObject("groupSubscriptions").entrySet().single().value.asJsonArray.map { it.asLong })

        // Waiting for the old sheet to close means the selection read next comes from a newly
        // opened sheet.
        AppHost.settleUntil { sheet() == null }
        (AppHost.viewWithText(decor, "Groups")!!.parent as View).performClick()
        // The reopened sheet's view model must hold 502 as its only selection.
        assertTrue(AppHost.settleUntil { sheet()?.viewModel?.selected?.value?.map { it.id } == listOf(502L) })
    }

    /** With the system's notifications off: Groups asks for the permission, and once it is granted the groups picker opens. */
    @Test fun groupsAskForThePermissionWhileNotificationsAreOff() {
        val activity = openSettings()
        val decor = activity.window.decorView
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Turns the system's notifications off through the NotificationManager shadow, so the
        // notification settings show Not enabled.
        notifications.setNotificationsEnabled(false)
        AppHost.viewWithText(decor, "Notifications")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(decor, "Not enabled") != null }

        (AppHost.viewWithText(decor, "Groups")!!.parent as View).performClick()
        // The screen's prompt first, then the system's.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The app's own PermissionDialog, in the nav host's child fragments, comes before the
        // system request.
        fun prompt() = host.childFragmentManager.fragments.filterIsInstance<PermissionDialog>().singleOrNull()?.dialog?.window?.decorView
        AppHost.settleUntil { prompt()?.let { AppHost.viewWithText(it, "Allow notifications") } != null }
        AppHost.viewWithText(prompt()!!, "Allow notifications")!!.performClick()
        // Tapping Allow makes the activity request the permission, and the shadow records that
        // last request.
        AppHost.settleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())

        // Notifications are turned on before the result is delivered, so the app sees them enabled
        // when it handles the grant.
        notifications.setNotificationsEnabled(true)
        // The result goes straight to the activity with the recorded request code and permissions
        // and a granted status.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Once permission is granted, the groups picker opens without a second tap.
        AppHost.settleUntil { host.childFragmentManager.fragments.any { it is SelectionBottomSheetDialog } }
        assertTrue(host.childFragmentManager.fragments.any { it is SelectionBottomSheetDialog })
    }
}
