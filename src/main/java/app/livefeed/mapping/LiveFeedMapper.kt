package app.livefeed.mapping

/**
 * Maps live-feed responses to the app's thread items.
 */
class LiveFeedMapper
