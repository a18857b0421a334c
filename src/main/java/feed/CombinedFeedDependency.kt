package feed

/** What the application hands the combined feed screen when it attaches; the screen reads nothing of it. */
class CombinedFeedDependency
