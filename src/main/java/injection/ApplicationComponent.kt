package injection

import app.injection.AppInjectionComponent
import app.injection.SingletonComponentImpl

/** What a fragment component hands the screens that reach the application's singletons through it. */
abstract class ApplicationComponent(singletonComponent: SingletonComponentImpl) : AppInjectionComponent(singletonComponent)
