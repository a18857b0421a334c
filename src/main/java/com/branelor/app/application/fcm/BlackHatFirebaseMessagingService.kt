/*
 * Turns each FCM message that carries a data payload into a notification that opens MainActivity,
 * and passes refreshed tokens on to the backend. onMessageReceived takes the title and body from
 * data keys, falling back to the notification payload. It packs routing extras into an Intent,
 * wraps that in a one-shot PendingIntent and posts it on the "Default" channel. onNewToken
 * registers the token with the login repository only while logged in, and always launches a
 * device-token update on the injected repository's scope.
 */
package com.branelor.app.application.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.auth.LoginRepository
import com.branelor.app.main.activity.MainActivity
import resource.ResourceSuccess
import notificationdevice.DeviceDependencies
import notificationdevice.updateDeviceToken
import com.branelor.riodell.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows a notification for every incoming data message and registers refreshed FCM tokens.
 */
@AndroidEntryPoint
class BlackHatFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var schoolApplicationRepository: DeviceDependencies

    @Inject
    lateinit var authRepository: LoginRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A message whose data map is empty shows nothing here, even if it has a notification
        // payload.
        if (data.isNotEmpty()) {
            // The title is never null: data "title", then the notification title, then the app
            // name. The body can still end up null.
            val title = data["title"] ?: remoteMessage.notification?.title ?: getString(R.string.app_name)
            val body = data["message"] ?: data["body"] ?: remoteMessage.notification?.body
            // An absent key gives null, but a present non-numeric value makes toLong throw, so no
            // notification is posted.
            val notificationType = data["secondary_organization_id"]?.toLong()
            val content = data["content"]
            val contentType = data["content_type"]

            val newIntent = Intent(this, MainActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            newIntent.putExtra("open_notifications_section", notificationType)
            newIntent.putExtra("content", content)
            newIntent.putExtra("content_type", contentType)
            // A push about a chat message names its thread.
            newIntent.putExtra("chatThreadId", data["chatThreadId"])
            // The request code comes from the current milliseconds cut to Int, so separate
            // notifications get separate PendingIntents instead of sharing one's extras.
            val pendingIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), newIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

            val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android ignores a repeated creation of an existing channel, so calling this on
                // every message only registers it once.
                notificationManager.createNotificationChannel(NotificationChannel("Default", "Default", NotificationManager.IMPORTANCE_DEFAULT))
            }
            // The channel id must match the one created above for the notification to show on
            // Android 8.0 and later.
            val notificationBuilder = NotificationCompat.Builder(this, "Default")
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

            notificationBuilder.setSmallIcon(R.drawable.ic_push_notification)
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_push_notification))
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(body)
            notificationBuilder.setAutoCancel(true)
            // The sound takes effect before Android 8.0; from then on, sound and audio come from
            // the channel.
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
            // The time-based id makes each push a new notification; two posted in the same
            // millisecond share an id, and the later one replaces the earlier.
            notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
        }
    }

    override fun onNewToken(newFCMToken: String) {
        // Only a logged-in user has a device registration to update
        if (authRepository.loginState.value is ResourceSuccess) {
            // Pairs the new token with whatever email the repository currently holds.
            authRepository.registerFcmToken(authRepository.emailFlow.value, newFCMToken)
        }
        with(schoolApplicationRepository) {
            // This runs whether or not the user is logged in, on the repository's externalScope
            // rather than a service-bound scope, with blocking work on IO.
            externalScope.launch(Dispatchers.IO) {
                updateDeviceToken(newFCMToken)
            }
        }
    }
}
