package athletics

/** What the athletics screen's component provides to it: nothing is injected into the fragment. */
interface AthleticsFragmentGeneratedInjector
