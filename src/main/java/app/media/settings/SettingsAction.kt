package app.media.settings

import model.Language

/**
 * An action the settings screen hands to its view model; the view model reads the chosen
 * language from it.
 */
sealed interface SettingsAction {
	val language: Language
}
