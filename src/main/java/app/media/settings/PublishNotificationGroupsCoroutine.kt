/*
 * Suspending consumer that stores each incoming group list in the NotificationsViewModel's
 * notificationsRepository.groups, replacing whatever value was there before.
 */
package app.media.settings

import com.branelor.media.settings.ui.NotificationsViewModel
import app.navigation.NotificationItem

/** Coroutine implementations extracted from NotificationsViewModel. */
class PublishNotificationGroupsCoroutine(
	private val viewModel: NotificationsViewModel,
) : suspend (List<NotificationItem>) -> Unit {
	override suspend fun invoke(groups: List<NotificationItem>) {
		viewModel.notificationsRepository.groups.value = groups
	}
}
