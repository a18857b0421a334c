/*
 * Suspending consumer that replaces the SettingsViewModel's notificationsRepository.groups value
 * with each received list of NotificationItem. No merging or filtering happens here.
 */
package app.media.settings

import com.branelor.media.settings.ui.SettingsViewModel
import app.navigation.NotificationItem

/** Coroutine implementations extracted from SettingsViewModel. */
class PublishSettingsGroupsCoroutine(
	private val viewModel: SettingsViewModel,
) : suspend (List<NotificationItem>) -> Unit {
	override suspend fun invoke(groups: List<NotificationItem>) {
		viewModel.notificationsRepository.groups.value = groups
	}
}
