/*
 * Loads the selectable languages on the IO dispatcher and picks the one whose code matches the
 * app's first locale language. It then emits a new settings state with that choice and the full
 * list, keeping the current loading flag.
 */
package app.media.settings

import androidx.appcompat.app.AppCompatDelegate
import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class LanguageSelectionLoader(
    private val viewModel: SettingsViewModel,
) {
    suspend fun load() {
        val appLocales = AppCompatDelegate.getApplicationLocales()

        val languageRepository = viewModel.languageRepository
        val context = languageRepository.context

        val availableLanguages = withContext(Dispatchers.IO) {
            languageRepository.loadLanguages(context)
        }

        // Falls back to the device language when no application locale is set
        val serverLanguage = availableLanguages?.find { languageModel -> languageModel.code == appLocales.get(0)?.language ?: Locale.getDefault().language }

        val selectedLanguage = serverLanguage

        viewModel.mutableLanguageState.emit(SettingsState(
            isLoading = viewModel.languageState.value.isLoading,
            currentLanguage = selectedLanguage,
            languages = availableLanguages
        ))
    }
}
