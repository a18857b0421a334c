package app.auth.flows

/** What the terms-of-use fragment's component does for it: nothing is injected, its view model comes from the factory. */
interface TermsOfUseFragmentInjector
