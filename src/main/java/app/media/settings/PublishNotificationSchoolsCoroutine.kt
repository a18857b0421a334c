/*
 * Suspending consumer that writes each incoming FeedState list into the NotificationsViewModel's
 * organizationRepository.schools, replacing the previous value whole.
 */
package app.media.settings

import com.branelor.media.settings.ui.NotificationsViewModel
import school.FeedState

/** Coroutine implementations extracted from NotificationsViewModel. */
class PublishNotificationSchoolsCoroutine(
	private val viewModel: NotificationsViewModel,
) : suspend (List<FeedState>) -> Unit {
	override suspend fun invoke(schools: List<FeedState>) {
		viewModel.organizationRepository.schools.value = schools
	}
}
