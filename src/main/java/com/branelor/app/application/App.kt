package com.branelor.app.application

import android.app.Application
import app.injection.SingletonComponentImpl
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's Application. Like Hilt's generated application base, it creates the singleton
 * component on first use and hands it to every component manager that asks. It starts Firebase
 * from the project values in config.xml, as the Google services plug-in would.
 */
class App : Application(), GeneratedComponentManager<Any> {
    private val componentManager = ApplicationComponentManager {
        SingletonComponentImpl(ApplicationContextModule(this))
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
