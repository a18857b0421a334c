/*
 * Emits one Enter Groups menu event, with a false flag, on the shared menu event flow.
 */
package app.util

import com.branelor.core_ui.SharedMenuViewModel
import menu.MenuEvent

class EnterGroupsCoroutine(
    private val viewModel: SharedMenuViewModel
) {

    suspend operator fun invoke() {
        viewModel.menuEvent.emit(MenuEvent("Enter Groups", false))
    }
}
