/*
 * Wraps NavDirections as a navigation event whose toString prints it as To(directions=...).
 */
package app.util

data class NavigateToDirections(@JvmField val directions: androidx.navigation.NavDirections) : NavigationEvent() {
    override fun toString(): String = "To(directions=$directions)"
}
