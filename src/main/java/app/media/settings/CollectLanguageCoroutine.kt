/*
 * Suspending block that wraps the UpdateLanguageEvent's language in a new UpdateLanguageCommand
 * and emits that command on the view model's languageCommands.
 */
package app.media.settings

import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

/** Coroutine implementations extracted from SettingsViewModel. */
class CollectLanguageCoroutine(
	private val viewModel: SettingsViewModel,
	private val event: UpdateLanguageEvent,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.languageCommands.emit(UpdateLanguageCommand(event.language))
	}
}
