package combinedfeed

/** What the combined feed screen's component provides to it: nothing is set on the fragment. */
interface CombinedFeedGeneratedInjector
