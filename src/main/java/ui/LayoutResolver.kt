package ui

/**
 * A screen that may hold back the back button: while [isEnabled] is false, back on it does
 * nothing in MainActivity.
 */
interface LayoutResolver {
    val isEnabled: Boolean
}
