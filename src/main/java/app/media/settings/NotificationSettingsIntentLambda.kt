/*
 * Sends the user to this app's notification controls. On API 33 and above, the channel id goes to
 * the fragment's permissionLauncher. Below that, an Intent for the system's app notification
 * settings screen is built and started through the fragment's settingsLauncher.
 */
package app.media.settings

import android.content.Intent
import android.os.Build
import com.branelor.media.settings.ui.NotificationsSettingsFragment

/** Lambda implementations extracted from NotificationsSettingsFragment. */
class NotificationSettingsIntentLambda(
    private val fragment: NotificationsSettingsFragment,
    private val channelId: String,
    private val caseIndex: Int,
) : Function0<Unit> {

    override fun invoke() {
        // caseIndex 0 and every other value make the same call.
        when (caseIndex) {
            0 -> {
                notificationSettingsIntent(channelId)
            }
            else -> {
                notificationSettingsIntent(channelId)
            }
        }
    }

    private fun notificationSettingsIntent(channelId: String) {
        if (Build.VERSION.SDK_INT >= 33) {
            fragment.permissionLauncher.launch(channelId)
        } else {
            val intent = Intent()
            when {
                // From API 26 the package name travels in the android.provider.extra.APP_PACKAGE
                // extra.
                Build.VERSION.SDK_INT >= 26 -> {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        fragment.requireContext().packageName,
                    )
                }
                else -> {
                    // Below API 26 the settings screen reads the app_package and app_uid extras
                    // instead.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(
                        "app_package",
                        fragment.requireContext().packageName,
                    )
                    intent.putExtra("app_uid", fragment.requireContext().applicationInfo.uid)
                }
            }
            fragment.settingsLauncher.launch(intent)
        }
    }
}
