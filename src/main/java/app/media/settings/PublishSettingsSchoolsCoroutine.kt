/*
 * Suspending consumer that replaces the SettingsViewModel's organizationRepository.schools value
 * with each received FeedState list, unchanged and unmerged.
 */
package app.media.settings

import com.branelor.media.settings.ui.SettingsViewModel
import school.FeedState

/** Coroutine implementations extracted from SettingsViewModel. */
class PublishSettingsSchoolsCoroutine(
    private val viewModel: SettingsViewModel,
) : suspend (List<FeedState>) -> Unit {
    override suspend fun invoke(schools: List<FeedState>) {
        viewModel.organizationRepository.schools.value = schools
    }
}
