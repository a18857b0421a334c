/*
 * SettingsAction whose language CollectLanguageCoroutine forwards as an UpdateLanguageCommand.
 */
package app.media.settings

import model.Language

data class UpdateLanguageEvent(
	override val language: Language,
) : SettingsAction {
	override fun toString(): String = "UpdateLanguage(language=$language)"
}
