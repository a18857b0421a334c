package app.util

/** A navigation that a view model asks its screen to make. */
sealed class NavigationEvent

/** Go back one destination. */
object NavigateUpEvent : NavigationEvent()
