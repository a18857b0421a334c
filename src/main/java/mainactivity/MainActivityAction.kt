package mainactivity

import app.main.coroutines.NavigationEvent

/**
 * What MainActivity asks of its view model: FIRST loads the notification groups, SECOND updates
 * the push-notification device, THIRD does nothing. None of them names a class.
 */
sealed class MainActivityAction : NavigationEvent() {
    override fun getTarget(): String = ""

    object FIRST : MainActivityAction()
    object SECOND : MainActivityAction()
    object THIRD : MainActivityAction()
}
