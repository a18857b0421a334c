package com.branelor.media.settings.ui

import android.view.View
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** Job 72: the settings section, opened as the sections menu's settings entry opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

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
}
