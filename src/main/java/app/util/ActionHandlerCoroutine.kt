package app.util

import app.main.coroutines.NavigationEvent

import com.branelor.core_ui.BaseFragmentVM
import util.defaultNavOptions
import util.isNotZero
import util.orZero
import logging.AppLogger

class ActionHandlerCoroutine(
    private val viewModel: BaseFragmentVM
) {

    suspend operator fun invoke(event: NavigationEvent) {
        // A missing or zero action id counts as not found, so the event is only logged.
        if (event is NavigateToDirections) {
            // Only navigate when the current destination defines the requested action
            if (com.bumptech.glide.e_2.p(viewModel).f()?.m(event.directions.a())?.a.orZero().isNotZero())
                com.bumptech.glide.e_2.p(viewModel).o(event.directions, defaultNavOptions())
            else
                AppLogger.log("Action: ${event.directions.a()} not found", null, arrayOf<Any?>(emptyArray<Any?>()))
        } else if (event is NavigateUpEvent) {
            // Any event type other than these two is ignored.
            com.bumptech.glide.e_2.p(viewModel).p()
        }
    }
}
