/*
 * While the fragment is at least started, combines the latest settings and options states and
 * passes each pair to a text collector. Collection stops when the lifecycle drops below started
 * and restarts when it returns.
 */
package app.media.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun collectNotificationsLifecycle(fragment: NotificationsSettingsFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        combine(
            fragment.viewModel.settingsState,
            fragment.viewModel.optionsState,
            NotificationsSettingsTextCollector(fragment, null) as suspend (Boolean, Boolean) -> Unit
        ).collect()
    }
}
