package app.injection

/** A component through which a screen reaches the application's singletons. */
abstract class AppInjectionComponent(@JvmField val singletonComponent: SingletonComponentImpl)
