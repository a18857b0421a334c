/*
 * Passes each notification-preference emission to a NotificationsChannelCollector; collectLatest
 * cancels a handler still running when a newer value arrives, and observe suspends until the flow
 * completes.
 */
package app.media.settings

import com.branelor.media.settings.ui.NotificationsViewModel
import kotlinx.coroutines.flow.collectLatest

class NotificationsObserver(
    private val viewModel: NotificationsViewModel,
) {
    suspend fun observe() {
        viewModel.notificationsRepository.notificationPreferences.collectLatest(NotificationsChannelCollector(viewModel, null) as suspend (String) -> Unit)
    }

}
