/*
 * Writes one boolean menu state to both menuStateFlow and menuStateData of the shared menu view
 * model.
 */
package app.util

import com.branelor.core_ui.SharedMenuViewModel

class SyncMenuStateCoroutine(
    private val viewModel: SharedMenuViewModel,
    private val menuState: Boolean
) {

    suspend operator fun invoke() {
        // An equal value returns early, so neither holder is updated.
        if (viewModel.menuStateFlow.value == menuState)
            return
        viewModel.menuStateFlow.emit(menuState)
        viewModel.menuStateData.value = menuState
    }
}
