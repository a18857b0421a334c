package com.branelor.app.application

import android.app.Application
import androidx.work.Configuration
import app.injection.SingletonComponentImpl
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's Application. Like Hilt's generated application base, it creates the singleton
 * component on first use and hands it to every component manager that asks. It starts Firebase
 * from the project values in config.xml, as the Google services plug-in would. WorkManager builds
 * the app's workers through the singleton component's worker factory, as with Hilt's.
 */
class App : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
    private val componentManager = ApplicationComponentManager {
        SingletonComponentImpl(ApplicationContextModule(this))
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory((generatedComponent() as SingletonComponentImpl).workerFactory).build()
}
