package streams

/**
 * The stream list's actions (refresh, retry, clear), by the name StreamsViewModel gives them: the
 * first commit's StreamsActionHandler.
 */
typealias ListingActions = StreamsActionHandler
