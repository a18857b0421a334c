/*
 * Command carrying the Language that CollectLanguageCoroutine emits on languageCommands.
 */
package app.media.settings

import model.Language

data class UpdateLanguageCommand(
	val language: Language,
) {
	override fun toString(): String = "UpdateLanguage(language=$language)"
}
