package app.auth.flows

/** What the login fragment's component does for it: nothing is injected, its view model comes from the factory. */
interface LoginFragmentInjector
