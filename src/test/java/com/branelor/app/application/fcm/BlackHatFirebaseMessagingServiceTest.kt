/*
 * Tests the push messaging service and the app's handling of a tapped notification. The first test
 * feeds the service a data message and reads the posted notification. It checks the title and
 * text, and checks that the content intent targets MainActivity with the push's fields as extras.
 * The organization id arrives as a string but is stored as a Long. The other tests launch
 * MainActivity with such an intent against a stub server. Each waits until navigation reaches the
 * screen for the content type. A plain "notification" leads to the notifications screen,
 * "rooms_announcement" to the class stream, and "rooms_chat" with a thread id to that thread. Each
 * test then checks the screen's text and the requests the app made.
 */
package com.branelor.app.application.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.navigation.findNavController
import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.riodell.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import stubs.start.AppHost
import androidx.core.app.NotificationCompat
import com.branelor.app.main.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 15: a push message becomes a notification whose tap opens MainActivity with its content. */
@RunWith(RobolectricTestRunner::class)
class BlackHatFirebaseMessagingServiceTest {

    @Test fun postsANotificationThatOpensTheMainActivityWithTheContent() {
        // setupService builds the service and runs its lifecycle start, so onMessageReceived can
        // post at once.
        val service = Robolectric.setupService(BlackHatFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "title" to "Riodell High School", "message" to "No school on Friday",
            "secondary_organization_id" to "101", "content" to "55", "content_type" to "notification", "chatThreadId" to "t1"
        )).build())
        // A message without data shows nothing.
        service.onMessageReceived(RemoteMessage.Builder("app").build())

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the data-less message also posted something, which enforces that only
        // the first message shows.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Riodell High School", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("No school on Friday", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The string "101" from the push data must arrive as a Long extra, or getLongExtra returns
        // the 0 default.
        assertEquals(101L, intent.getLongExtra("open_notifications_section", 0L))
        assertEquals("55", intent.getStringExtra("content"))
        assertEquals("notification", intent.getStringExtra("content_type"))
        assertEquals("t1", intent.getStringExtra("chatThreadId"))
    }

    /** Job 15: the tap of a school's push opens that school's notifications section. */
    @Test fun aSchoolPushOpensTheSchoolsNotifications() {
        // Each launch test starts its own stub server and stops it in finally, so a failed wait
        // cannot leave it running.
        val server = StubServer().start()
        try {
            AppHost.pointAt(server.baseUrl)
            // The tap intent is built by hand with the same extras the notification's content
            // intent carries.
            val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("open_notifications_section", 101L).putExtra("content", "55").putExtra("content_type", "notification")
            val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
            // Waits for both the destination and the loaded text, because navigation can finish
            // before the content arrives.
            AppHost.settleUntil {
                activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.notificationsFragment &&
                    "Picture day is Tuesday" in AppHost.texts(activity.window.decorView)
            }
            assertEquals(R.id.notificationsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
            assertTrue(AppHost.texts(activity.window.decorView).toString(), "Picture day is Tuesday" in AppHost.texts(activity.window.decorView))
        } finally {
            server.stop()
        }
    }

    /** Job 15: the tap of a push about a class's stream, for a signed-in student, opens that stream. */
    @Test fun aClassPushOpensTheClassStream() {
        val server = StubServer().start()
        try {
            AppHost.pointAt(server.baseUrl)
            // A student session is made by putting a user token into the login repository's
            // preferences and refreshing it.
            val login = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl).loginRepository.get()
            login.preferences.putString("user_token", "token-of-a-student")
            login.refresh(MainScope())
            val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("open_notifications_section", 101L).putExtra("content", "c1").putExtra("content_type", "rooms_announcement")
            val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
            AppHost.settleUntil {
                activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.streams_fragment &&
                    "Field trip on Friday" in AppHost.texts(activity.window.decorView)
            }
            // The screen is left to run on after the first match, with the request count and the
            // visible texts passed in, before the request log is checked.
            AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
            assertEquals(R.id.streams_fragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
            // Opening the stream must have fetched the class's settings from the stub server.
            assertTrue(server.requests.any { it.startsWith("GET /v1/classes/c1/settings") })
        } finally {
            server.stop()
        }
    }

    /**
     * Job 15: the tap of a push about a chat message, for a guardian whose session the app kept, opens its
     * thread with its messages and, in its toolbar, its people's names, as the thread opened from the list shows them.
     */
    @Test fun aChatPushOpensItsThread() {
        val server = StubServer().start()
        try {
            AppHost.pointAt(server.baseUrl)
            // Only a refresh token is stored, with no user token, so the app has to restore the
            // session from it.
            RuntimeEnvironment.getApplication().getSharedPreferences(app.common.SharedPreferencesManager.FILE, Context.MODE_PRIVATE)
                .edit().putString("refresh_token", "refresh-ana-saved").commit()
            val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("open_notifications_section", 101L)
                .putExtra("content", "c1").putExtra("content_type", "rooms_chat").putExtra("chatThreadId", "t1")
            val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
            // The toolbar title is read again on each check and is null while the header view does
            // not exist.
            val name = { activity.findViewById<android.widget.TextView>(R.id.headerTitle)?.text?.toString() }
            AppHost.settleUntil {
                activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.messagesThreadFragment &&
                    "Signed and sent back today." in AppHost.texts(activity.window.decorView) && name() == "Ann Cole, Ben Ortiz, Dana Reyes"
            }
            assertEquals(R.id.messagesThreadFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
            // Opening the thread must both fetch it and post its read mark.
            assertTrue(server.requests.toString(), server.requests.containsAll(listOf("GET /v1/chat_threads/t1", "POST /v1/chat_threads/read")))
            assertEquals("Ann Cole, Ben Ortiz, Dana Reyes", name())
        } finally {
            server.stop()
        }
    }
}
