package app.media.settings

import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.settings.ui.SettingsViewModel
import settingsbinding.SettingsFragmentBinding

/** The settings screen's binding, under the name SettingsActionLambda reads it by. */
internal fun SettingsFragment.getBinding(): SettingsFragmentBinding = binding

/** "My schools" (SettingsActionLambda kind 8): each school is flagged as the user's own when it is among [selected]. */
internal suspend fun applyViewBasedOnUsersPreference(model: SettingsViewModel, selected: List<*>) {
    val ids = selected.mapNotNull { (it as? app.navigation.SchoolItem)?.id }
    model.organizationRepository.schoolList.value.forEach { model.organizationRepository.updateSchoolFlag(it.id, it.id in ids) }
}
