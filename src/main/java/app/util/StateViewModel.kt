package app.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model with one screen state [S], replaced through [setState], and the actions [A] its
 * screen hands it through [handleAction].
 */
abstract class StateViewModel<S, A> : NavigationViewModel() {

    // Made on first use: a subclass's initialState() may read its constructor properties, which
    // are set only after this base class is constructed.
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState()) }

    open val uiState: StateFlow<S> get() = mutableState
    val state: StateFlow<S> get() = mutableState

    abstract fun initialState(): S

    abstract fun handleAction(action: A)

    protected fun setState(state: S) {
        mutableState.value = state
    }
}
