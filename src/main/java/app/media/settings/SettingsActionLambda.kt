/*
 * Serves the settings screen's callbacks as a single function object, where kind decides how
 * invoke casts its argument and what it does. Kinds 0, 1 and 5 handle view clicks by opening
 * selection sheets for the default organization, the user's schools or the language. Those sheets
 * get new instances of this class as result callbacks: kind 6 for the organization, 8 for the
 * schools and 7 for the language. Kind 2 reacts to a loading flag, kind 3 shows a picked default
 * school, and kind 4 shows a school count.
 */
package app.media.settings

import android.view.View
import androidx.lifecycle.viewModelScope
import app.lambda.LambdaDispatch
import app.model.IdName
import model.Language
import com.branelor.core_ui.InstructionDialog
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch

class SettingsActionLambda(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * The clicked view is never read; only kind decides which sheet opens, and any kind other than
     * 0 or 1 opens the language sheet.
     */
    private fun onViewClicked(v: View?) {
        val frag = fragment
        when (kind) {
            0 -> {
                val manager = frag.parentFragmentManager
                val title = frag.resources.getString(R.string.settings_default_organization)
                val items = frag.settingsViewModel
                    .mapSchools(frag.settingsViewModel.schoolsState)
                // With no default school yet, a placeholder IdName is preselected so the sheet
                // still receives a one-element array.
                val current = frag.settingsViewModel.currentDefaultSchool.value ?: IdName("", 0L)
                SelectionBottomSheetDialog.show(
                    manager,
                    title,
                    items,
                    arrayOf(current),
                    true,
                    true,
                    onActionItemClickListener = SettingsActionLambda(frag, 6),
                )
            }
            1 -> {
                val manager = frag.parentFragmentManager
                // A null or empty schools label falls back to the my_schools_title string.
                val title = frag.settingsViewModel.schoolsLabel.value
                    ?.takeIf { it.isNotEmpty() }
                    ?: frag.resources.getString(R.string.my_schools_title)
                // All schools are offered and those from schoolNamesLiveData are preselected; the
                // chosen list goes to kind 8.
                SelectionBottomSheetDialog.show(
                    manager,
                    title,
                    frag.settingsViewModel
                        .mapSchools(frag.settingsViewModel.schoolsState),
                    frag.settingsViewModel
                        .mapSchools(frag.settingsViewModel.schoolNamesLiveData),
                    true,
                    false,
                    onItemsSelected = SettingsActionLambda(frag, 8),
                )
            }
            else -> {
                val languages = frag.settingsViewModel.uiState.value.languages
                // Without a language list, the click does nothing.
                if (languages != null) {
                    val array = languages.toTypedArray()
                    val manager = frag.parentFragmentManager
                    val title = frag.resources.getString(R.string.settings_default_language)
                    val current =
                        frag.settingsViewModel.uiState.value.currentLanguage
                    SelectionBottomSheetDialog.show(
                        manager,
                        title,
                        array,
                        array.filter {
                            // Preselection matches by name, so every language sharing the current
                            // one's name is marked.
                            it.name == current?.name
                        }.toTypedArray(),
                        false,
                        true,
                        true,
                        onActionItemClickListener = SettingsActionLambda(frag, 7),
                    )
                }
            }
        }
    }

    /**
     * Kind 4 only rewrites the school count text, while every other kind applies the selection
     * through the view model.
     */
    private fun onSchoolsChanged(selected: List<*>) {
        when (kind) {
            4 -> {
                val count = selected.size
                frag_binding_setText(fragment, count)
            }
            else -> {
                val model = fragment.settingsViewModel
                // The work runs in the view model's scope, so it is cancelled when the view model
                // is cleared.
                model.viewModelScope.launch {
                    applyViewBasedOnUsersPreference(model, selected)
                }
            }
        }
    }

    private fun onDefaultSchoolPicked(picked: IdName?) {
        when (kind) {
            // Kind 3 shows the picked name, and a null pick clears the text; every other kind
            // needs a non-null pick, since the !! throws NullPointerException.
            3 -> fragment.getBinding().defaultSchoolText.text = picked?.name
            else -> fragment.settingsViewModel
                .organizationRepository.setDefaultOrganization(picked!!.id)
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onViewClicked(p1 as View?)
            1 -> onViewClicked(p1 as View?)
            2 -> {
                val loading = p1 as Boolean
                // Both containers stop taking clicks while loading; for example, loading = true
                // sets isClickable to false on each.
                fragment.getBinding().defaultSchoolContainer.isClickable = !loading
                fragment.getBinding().mySchoolsContainer.isClickable = !loading
                // The preference is read with a default of false, so the instruction dialog
                // appears until configure_settings_seen is stored as true.
                if (!fragment.settingsViewModel
                        .sharedPreferencesManager
                        .preferences
                        .getBoolean("configure_settings_seen", false)
                ) {
                    // On dismissal, the dialog calls LambdaDispatch kind 2 with the fragment.
                    InstructionDialog.safeShow(
                        fragmentManager = fragment.parentFragmentManager,
                        title = fragment.getString(R.string.configure_settings),
                        message = fragment.getString(R.string.customize_settings_message),
                        onDismiss = LambdaDispatch(2, fragment),
                    )
                }
            }
            3 -> onDefaultSchoolPicked(p1 as IdName?)
            // Kinds 4 and 8 both take the changed list, but onSchoolsChanged treats them
            // differently.
            4 -> onSchoolsChanged(p1 as List<*>)
            5 -> onViewClicked(p1 as View?)
            6 -> onDefaultSchoolPicked(p1 as IdName?)
            // The argument must be a Language; the view model receives it wrapped in
            // UpdateLanguageEvent.
            7 -> fragment.settingsViewModel
                .handleAction(UpdateLanguageEvent(p1 as Language))
            else -> onSchoolsChanged(p1 as List<*>)
        }
    }

    /**
     * Formats the plural school count; for example, count 3 picks the plural form and inserts 3.
     */
    private fun frag_binding_setText(f: SettingsFragment, count: Int) {
        f.getBinding().schoolCountText.text = f.resources.getQuantityString(
            R.plurals.school_count, count, count,
        )
    }
}
