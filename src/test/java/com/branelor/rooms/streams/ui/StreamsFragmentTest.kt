package com.branelor.rooms.streams.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost

/** In an app with only the classes view, the stream's prompt asks to allow notifications. */
@RunWith(RobolectricTestRunner::class)
class StreamsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun streamPromptAllowsNotifications() {
        val app = RuntimeEnvironment.getApplication() as App
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notifications.setNotificationsEnabled(false)
        val activity = openClass(server, "Biology")
        val decor = activity.window.decorView
        // The classes-only view as updateViewMode stores it; nothing at start turns the school site
        // off yet (the view mode is set with it on), so the test stores it before the stream opens.
        (app.generatedComponent() as SingletonComponentImpl).loginRepository.get().preferences.putBoolean("rooms_only", true)
        (AppHost.viewWithText(decor, "Stream")!!.parent as View).performClick()
        AppHost.settleUntil { decor.findViewById<View?>(R.id.permissionEmbedded)?.visibility == View.VISIBLE }

        val prompt = decor.findViewById<View>(R.id.permissionEmbedded)
        assertEquals(View.VISIBLE, prompt.visibility)
        AppHost.viewWithText(decor, "Allow")!!.performClick()
        AppHost.settleUntil { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        // The user allows them: the prompt goes.
        notifications.setNotificationsEnabled(true)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.settleUntil { prompt.visibility == View.GONE }
        assertEquals(View.GONE, prompt.visibility)
    }
}
