package events

/** What the events screen's component provides to it: nothing is injected into the fragment. */
interface EventsFragmentGeneratedInjector
