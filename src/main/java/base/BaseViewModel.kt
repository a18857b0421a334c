package base

import app.util.NavigationViewModel

/**
 * Base of the screens' view models: navigation events, plus the retry a screen's error state
 * offers.
 */
abstract class BaseViewModel : NavigationViewModel() {

    /**
     * Called from a screen's retry action; a view model with nothing to load again keeps this
     * no-op.
     */
    open fun retry() {}
}
