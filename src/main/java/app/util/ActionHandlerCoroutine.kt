/*
 * Carries out navigation events on the fragment's nav controller. A directions event navigates
 * with default options when the current destination maps the action to a nonzero destination id;
 * otherwise it logs the missing action id. An up event pops the back stack, and any other event
 * does nothing.
 */
package app.util

import androidx.navigation.fragment.NavHostFragment
import com.branelor.core_ui.BaseFragmentVM
import util.defaultNavOptions
import util.isNotZero
import util.orZero
import logging.AppLogger

class ActionHandlerCoroutine(
    private val viewModel: BaseFragmentVM<*>
) {

    suspend operator fun invoke(event: NavigationEvent) {
        if (event is NavigateToDirections) {
            // Only navigate when the current destination defines the requested action
            if (NavHostFragment.findNavController(viewModel).currentDestination?.getAction(event.directions.actionId)?.destinationId.orZero().isNotZero())
                NavHostFragment.findNavController(viewModel).navigate(event.directions, defaultNavOptions())
            else
                AppLogger.log("Action: ${event.directions.actionId} not found", null, arrayOf<Any?>(emptyArray<Any?>()))
        } else if (event is NavigateUpEvent) {
            NavHostFragment.findNavController(viewModel).popBackStack()
        }
    }
}
