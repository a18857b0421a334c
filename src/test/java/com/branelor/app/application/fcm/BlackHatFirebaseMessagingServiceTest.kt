package com.branelor.app.application.fcm

import android.app.NotificationManager
import android.content.Context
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
        val service = Robolectric.setupService(BlackHatFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "title" to "Riodell High School", "message" to "No school on Friday",
            "secondary_organization_id" to "101", "content" to "55", "content_type" to "notification"
        )).build())
        // A message without data shows nothing.
        service.onMessageReceived(RemoteMessage.Builder("app").build())

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Riodell High School", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("No school on Friday", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(101L, intent.getLongExtra("open_notifications_section", 0L))
        assertEquals("55", intent.getStringExtra("content"))
        assertEquals("notification", intent.getStringExtra("content_type"))
    }
}
