package com.branelor.media

import android.view.View
import android.widget.EditText
import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import kotlinx.coroutines.MainScope
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Starts the app on the stand-in with the session the app stores after sign-in ([token], published
 * as the app does on start), or, given [refresh], with the saved session of an earlier start (its
 * refresh token), resumed at launch, or, given [signIn] (user name and password), signed in on the
 * sign-in screen as that user, whose flags the checks after sign-in store; turns the classes switch
 * on and, given [className], taps that class in the class menu and waits for its sections.
 */
fun openClass(server: StubServer, className: String?, token: String = "token-of-a-student", signIn: Pair<String, String>? = null, refresh: String? = null): MainActivity {
    AppHost.pointAt(server.baseUrl)
    val login = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl).loginRepository.get()
    if (refresh != null) {
        login.preferences.putString("refresh_token", refresh)
    } else if (signIn == null) {
        login.preferences.putString("user_token", token)
        login.refresh(MainScope())
    }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val decor = activity.window.decorView
    AppHost.settle { server.requests.size }
    if (refresh != null) AppHost.settleUntil { activity.mainViewModel.isSignedIn.value == true }
    if (signIn != null) {
        // Signed out, the switch opens sign-in; signed in, the classes open (the switch stays on).
        AppHost.tap(activity.binding.roomsSwitch)
        AppHost.settleUntil { activity.findViewById<EditText>(R.id.et_username) != null }
        activity.findViewById<EditText>(R.id.et_username).setText(signIn.first)
        activity.findViewById<EditText>(R.id.et_password).setText(signIn.second)
        AppHost.viewWithText(decor, "Sign in")!!.performClick()
        AppHost.settleUntil { activity.mainViewModel.isSignedIn.value == true && activity.findViewById<EditText>(R.id.et_username) == null }
    } else {
        AppHost.tap(activity.binding.roomsSwitch)
    }
    if (className == null) return activity.also { AppHost.settle { server.requests.size to AppHost.texts(decor) } }
    AppHost.settleUntil(60_000) { AppHost.viewWithText(decor, className) != null }
    (AppHost.viewWithText(decor, className)!!.parent as View).performClick()
    // The class menu's sections show before the class is selected; its screens read the selected one.
    val classes = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl).classesRepository.get()
    AppHost.settleUntil(60_000) { classes.selectedClass.value.content.classId.isNotEmpty() && "Stream" in AppHost.texts(decor) }
    AppHost.settle { AppHost.texts(decor) }
    return activity
}
