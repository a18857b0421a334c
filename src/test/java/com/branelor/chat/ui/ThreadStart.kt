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

/** Each test's app gets a WorkManager of its own, as work-testing's helper (not served here) would give it. */
fun useOwnWorkManager() {
    val app = RuntimeEnvironment.getApplication() as App
    val configuration = app.workManagerConfiguration
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
}

/** From the start (or signed in as [signIn]): the class, its Messages, then a tap on the thread [title]; returns the window's decor view. */
fun openThread(server: StubServer, title: String, className: String = "Biology", token: String = "token-of-a-student", signIn: Pair<String, String>? = null): View {
    val activity = openClass(server, className, token, signIn)
    val decor = activity.window.decorView
    (AppHost.viewWithText(decor, "Messages")!!.parent as View).performClick()
    AppHost.settleUntil { title in AppHost.texts(decor) }
    (AppHost.viewWithText(decor, title)!!.parent as View).performClick()
    AppHost.settleUntil { activity.findNavController(R.id.main_nav_host).currentDestination?.id == R.id.messagesThreadFragment }
    return decor
}
