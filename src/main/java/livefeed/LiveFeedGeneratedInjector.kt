package livefeed

/** What the live feed screen's component provides to it: nothing is set on the fragment. */
interface LiveFeedGeneratedInjector
