/*
 * Derives the two email toggles from the preference list: each toggle is true only if some entry
 * matches its service, uses the email channel and is enabled, so an empty list turns both off.
 */
package app.media.settings

import app.feed.model.NotificationService
import com.branelor.media.settings.ui.NotificationsViewModel

class EmailPreferenceSync(
    private val viewModel: NotificationsViewModel,
) {
    suspend fun sync(preferences: List<NotificationService>) {
        viewModel.chatEmailEnabled.value = preferences.any {
            it.service == "rooms-chat" && it.channel == "email" && it.enabled
        }
        viewModel.announcementsEmailEnabled.value = preferences.any {
            it.service == "rooms-announcements" && it.channel == "email" && it.enabled
        }
    }
}
