package injection

import app.injection.SingletonComponentImpl

/** What a fragment component hands the screens that reach the application's singletons through it. */
abstract class ApplicationComponent(@JvmField val singletonComponent: SingletonComponentImpl)
