package app.livefeed.data

import app.livefeed.remote.LiveFeedDataSource

/**
 * The live feed's data, read through its remote source.
 */
class LiveFeedRepository(
    val dataSource: LiveFeedDataSource
)
