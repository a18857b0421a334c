package app.livefeed.remote

import app.livefeed.api.LiveFeedApi
import app.livefeed.mapping.LiveFeedMapper

/**
 * Holds the live-feed API and the mapper of its responses.
 */
class LiveFeedDataSource(
    val api: LiveFeedApi,
    val mapper: LiveFeedMapper
)
