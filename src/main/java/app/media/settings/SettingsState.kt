/*
 * Immutable settings screen state: a loading flag plus a nullable current language and language
 * list.
 */
package app.media.settings

import model.Language

data class SettingsState(
	val isLoading: Boolean,
	@JvmField val currentLanguage: Language?,
	val languages: List<Language>?,
) {
	override fun toString(): String =
		"State(isLoading=$isLoading, currentLanguage=$currentLanguage, languages=$languages)"
}
