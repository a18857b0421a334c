package com.branelor.media.settings.ui

import android.view.View
import android.widget.CheckedTextView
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** Job 72: the settings section, opened as the sections menu's settings entry opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** The settings section from the start (as the sections menu's Settings entry, not in yet, opens it). */
    private fun openSettings(): MainActivity {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        activity.findNavController(R.id.main_nav_host).navigate(R.id.settings_nav_graph)
        return activity
    }

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.FILE, 0)

    /** Settings, with the stand-in's saved session of ana resumed at start. */
    private fun openSettingsSignedIn(): MainActivity {
        prefs.edit().putString("refresh_token", "refresh-ana-saved").commit()
        val activity = openSettings()
        AppHost.settleUntil { activity.mainViewModel.isSignedIn.value == true && AppHost.viewWithText(activity.window.decorView, "Sign out") != null }
        return activity
    }

    @Test fun showsTheSchoolsAndVersionAndPicksTheDefaultSchool() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        activity.findNavController(R.id.main_nav_host).navigate(R.id.settings_nav_graph)
        AppHost.settle { AppHost.texts(activity.window.decorView) }

        val screen = AppHost.texts(activity.window.decorView).joinToString("\n")
        listOf("Default school", "Riodell High School", "3 schools", "Notifications", "Version 1.0")
            .forEach { assertTrue(screen, screen.contains(it)) }

        // The default school: the row opens the picker, the school picked is the one the app opens at start.
        (AppHost.viewWithText(activity.window.decorView, "Default school")!!.parent.parent as View).performClick()
        AppHost.settle { ShadowDialog.getLatestDialog() != null }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(null, 1, 1)
        AppHost.settle { AppHost.texts(activity.window.decorView) }
        assertEquals(102L, activity.getSharedPreferences(SharedPreferencesManager.FILE, 0).getLong("default_school_id", 0))
        assertTrue(AppHost.texts(activity.window.decorView).contains("Riodell Middle School"))
    }

    /** Job 7: signed in, Settings' Sign out tells the server and clears the session; the classes switch then opens sign-in. */
    @Test fun signOutEndsTheSessionAndTheSwitchOpensSignIn() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView

        AppHost.viewWithText(decor, "Sign out")!!.performClick()
        AppHost.settleUntil { prefs.getString("user_token", null) == null }
        assertTrue(server.requests.toString(), "POST /auth/api/logout" in server.requests)
        assertEquals(0, server.data.getAsJsonArray("authSessions").size())
        assertEquals(null, prefs.getString("refresh_token", null))

        activity.findViewById<View>(R.id.rooms_switch).performClick()
        AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.loginFragment }
    }

    /** Job 73's screen, from the settings' notifications row. */
    @Test fun notificationsRowOpensTheNotificationSettings() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        val navController = activity.findNavController(R.id.main_nav_host)
        navController.navigate(R.id.settings_nav_graph)
        AppHost.settle { AppHost.texts(activity.window.decorView) }

        AppHost.viewWithText(activity.window.decorView, "Notifications")!!.performClick()
        AppHost.settle { AppHost.texts(activity.window.decorView) }

        assertEquals(R.id.notificationsSettingsFragment, navController.currentDestination?.id)
        val screen = AppHost.texts(activity.window.decorView).joinToString("\n")
        listOf("Groups", "0 groups", "Time zone", "Class announcements by e-mail", "Off")
            .forEach { assertTrue(screen, screen.contains(it)) }
    }

    /** Job 74: Notifications → Time zone lists the zones; the one tapped is sent, kept and shown, and checked on reopening. */
    @Test fun picksTheNotificationTimeZone() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView
        val navController = activity.findNavController(R.id.main_nav_host)
        AppHost.viewWithText(decor, "Notifications")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(decor, "Time zone") != null }
        (AppHost.viewWithText(decor, "Time zone")!!.parent as View).performClick()
        AppHost.settleUntil { AppHost.viewWithText(decor, "America/Denver") != null }

        AppHost.viewWithText(decor, "America/Denver")!!.performClick()
        AppHost.settleUntil {
            navController.currentDestination?.id == R.id.notificationsSettingsFragment &&
                activity.findViewById<TextView>(R.id.timeZoneText)?.text.toString() == "America/Denver" &&
                AppHost.viewWithText(decor, "Time zone") != null
        }
        val kept = server.data.getAsJsonObject("notificationSettings").getAsJsonObject("ana@riodell.example")
        assertEquals("America/Denver", kept.get("timeZone").asString)

        (AppHost.viewWithText(decor, "Time zone")!!.parent as View).performClick()
        AppHost.settleUntil { (AppHost.viewWithText(decor, "America/Denver") as? CheckedTextView)?.isChecked == true }
        assertEquals(false, (AppHost.viewWithText(decor, "America/Chicago") as CheckedTextView).isChecked)
    }

    /**
     * Job 74: the classes' messages by push and e-mail: the preferences kept show on the switches;
     * a switch's change is sent and kept, and the notification settings show it.
     */
    @Test fun switchesTheClassMessagesByEmail() {
        val activity = openSettingsSignedIn()
        val decor = activity.window.decorView
        AppHost.viewWithText(decor, "Notifications")!!.performClick()
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.announcementsEmailStatus)?.text == "On" }
        assertEquals("Off", activity.findViewById<TextView>(R.id.messagesEmailStatus).text)

        (AppHost.viewWithText(decor, "Class messages by e-mail")!!.parent as View).performClick()
        AppHost.settleUntil { (AppHost.viewWithText(decor, "Push notifications") as? CompoundButton)?.isChecked == true }
        val email = AppHost.viewWithText(decor, "E-mail") as CompoundButton
        assertEquals(false, email.isChecked)
        email.performClick()
        AppHost.settleUntil { "PUT /auth/api/notification-preferences" in server.requests }

        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.messagesEmailStatus)?.text == "On" }
        val preferences = server.data.getAsJsonObject("notificationSettings").getAsJsonObject("ana@riodell.example").getAsJsonArray("preferences")
        assertTrue(preferences.toString(), preferences.map { it.asJsonObject }.any {
            it.get("service").asString == "rooms-chat" && it.get("channel").asString == "email" && it.get("enabled").asBoolean
        })
    }
}
