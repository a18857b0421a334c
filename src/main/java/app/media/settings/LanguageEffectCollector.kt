/*
 * Applies a language-change command by switching the app-wide locale to the language's code and
 * showing the language's name on the settings screen.
 */
package app.media.settings

import com.branelor.media.settings.ui.SettingsFragment
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

internal suspend fun collectLanguageEffect(fragment: SettingsFragment, effect: Any?) {
    // Any other effect value is ignored.
    if (effect is UpdateLanguageCommand) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(effect.language.code))
        fragment.binding.languageText.text = effect.language.name
    }
}
