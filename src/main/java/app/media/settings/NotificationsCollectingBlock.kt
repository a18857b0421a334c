/*
 * Passes each visibility-state value of the notifications settings view model to a visibility
 * collector, dropping unfinished handling when a newer value arrives.
 */
package app.media.settings

import com.branelor.media.settings.ui.NotificationsSettingsFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectNotificationsState(fragment: NotificationsSettingsFragment) {
    fragment.viewModel.visibilityState.collectLatest(NotificationsSettingsVisibilityCollector(fragment, null) as suspend (Any?) -> Unit)
}
