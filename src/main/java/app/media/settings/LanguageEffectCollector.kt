package app.media.settings

import com.branelor.media.settings.ui.SettingsFragment
import java.util.Objects

/**
 * Effects other than UpdateLanguageCommand are ignored.
 */
internal suspend fun collectLanguageEffect(fragment: SettingsFragment, effect: Any?) {
    if (effect is UpdateLanguageCommand) {
        val locales = i0.k_2.b(effect.language.code)
        Objects.requireNonNull(locales)
        if (i0.b_2.a()) {
            val localeManager = d.q_2.d()
            if (localeManager != null) {
                d.p_2.b(localeManager, d.o_2.a(locales.a.a()))
            }
        } else if (locales != d.q_2.D) {
            synchronized(d.q_2.I) {
                d.q_2.D = locales
                d.q_2.b()
            }
        }
        // Runs even when no locale manager was found.
        fragment.binding.languageText.text = effect.language.displayName
    }
}
