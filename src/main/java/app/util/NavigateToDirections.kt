package app.util

data class NavigateToDirections(val directions: j1.k0_2) : NavigationEvent() {
    /**
     * Replaces the generated data class text with a shorter To(...) form.
     */
    override fun toString(): String = "To(directions=$directions)"
}
