package base

import ui.LayoutResolver

/**
 * A screen that handles back itself: [handleBackPress] returns true when back may go on, and
 * MainActivity reads it as [isEnabled].
 */
interface BackPressHandler : LayoutResolver {
    fun handleBackPress(): Boolean

    override val isEnabled: Boolean
        get() = handleBackPress()
}
