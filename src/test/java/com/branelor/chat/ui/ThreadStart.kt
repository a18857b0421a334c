package com.branelor.chat.ui

import android.view.View
import androidx.navigation.findNavController
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.branelor.app.application.App
import com.branelor.media.openClass
import com.branelor.riodell.R
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import stubs.start.AppHost

/** The texts on screen once the newest messages, at the list's bottom end (which taller rows may push away), are in view. */
fun newest(decor: View): List<String> {
    decor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMessages).scrollToPosition(0)
    return AppHost.texts(decor)
}

/** Whether [text] comes to show among the newest messages. */
fun shows(decor: View, text: String) = AppHost.settleUntil { text in newest(decor) }

/** The stand-in's guardian whose chat configuration turns flagged messages, voice memos and behaviour on. */
val ANA = "ana" to "ana-pass1"

/** The access token of a session that the stand-in opens for [user] at sign-in, as another user's app would hold it. */
fun session(server: StubServer, user: Pair<String, String>): String {
    val connection = java.net.URL("${server.baseUrl}auth/api/login").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write("""{"username":"${user.first}","password":"${user.second}"}""".toByteArray()) }
    return com.google.gson.JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.get("access_token").asString
}

/** The app holds a session that the stand-in issued for [user], as after a sign-in on an earlier start. */
fun storeSession(server: StubServer, user: Pair<String, String>) {
    val login = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as app.injection.SingletonComponentImpl).loginRepository.get()
    login.preferences.putString("user_token", session(server, user))
    login.refresh(kotlinx.coroutines.MainScope())
}

/** Each test's app gets a WorkManager of its own, as work-testing's helper (not served here) would give it. */
fun useOwnWorkManager() {
    val app = RuntimeEnvironment.getApplication() as App
    val configuration = app.workManagerConfiguration
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
}

/** Signed in as [signIn] (Ana, a guardian, unless told): the class, its Messages, then a tap on the thread [title]; returns the window's decor view. */
fun openThread(server: StubServer, title: String, className: String = "Biology", signIn: Pair<String, String> = ANA): View {
    val activity = openClass(server, className, signIn = signIn)
    val decor = activity.window.decorView
    (AppHost.viewWithText(decor, "Messages")!!.parent as View).performClick()
    AppHost.settleUntil { title in AppHost.texts(decor) }
    (AppHost.viewWithText(decor, title)!!.parent as View).performClick()
    AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.messagesThreadFragment }
    return decor
}
