/*
 * Lets view models request navigation by emitting events from viewModelScope coroutines.
 */
package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class NavigationViewModel : ViewModel() {

    /**
     * With no replay or buffer, emit waits for every current subscriber, and events sent while no
     * one collects are dropped.
     */
    val navigationChannel = MutableSharedFlow<NavigationEvent>()

    fun navigate(direction: androidx.navigation.NavDirections) {
        viewModelScope.launch {
            navigationChannel.emit(NavigateToDirections(direction))
        }
    }

    fun navigateUp() {
        viewModelScope.launch {
            navigationChannel.emit(NavigateUpEvent)
        }
    }
}
