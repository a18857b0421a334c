package mainactivity

import app.main.coroutines.NavigationEvent

/**
 * What MainActivity asks of its view model (it names this type Action): CHECK_SUBSCRIPTION loads
 * the notification groups and asks for the group picker when none is subscribed; REFRESH, on each
 * resume, subscribes the device to its groups again and loads the schools the first time; THIRD
 * does nothing. None of them names a class.
 */
sealed class MainActivityAction : NavigationEvent() {
    override fun getTarget(): String = ""

    object CHECK_SUBSCRIPTION : MainActivityAction()
    object REFRESH : MainActivityAction()
    object THIRD : MainActivityAction()
}
