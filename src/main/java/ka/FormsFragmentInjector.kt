package ka

/** What the fragment component offers FormsFragment: nothing is injected into it. */
interface FormsFragmentInjector
