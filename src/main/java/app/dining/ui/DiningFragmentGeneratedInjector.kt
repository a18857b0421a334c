package app.dining.ui

/** What the fragment component offers DiningFragment: nothing is injected into it. */
interface DiningFragmentGeneratedInjector
