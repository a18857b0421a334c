package app.feed.data

import app.feed.api.CombinedFeedApi
import app.mapping.ModelMappers

/**
 * The combined feed's data: the API and the mappers that turn its responses into feed items.
 */
class CombinedFeedRepository(
    val api: CombinedFeedApi,
    val mappers: ModelMappers
)
