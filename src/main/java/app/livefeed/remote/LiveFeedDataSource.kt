package app.livefeed.remote

import app.forms.repository.CoroutineUtils
import app.livefeed.api.LiveFeedApi
import app.livefeed.mapping.LiveFeedMapper
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Holds the live-feed API and the mapper of its responses.
 */
class LiveFeedDataSource(
    val api: LiveFeedApi,
    val mapper: LiveFeedMapper
) {

    /** Page [page] of [size] posts of the current section, as list items. */
    suspend fun posts(page: Int, size: Int): Resource<List<Any>> =
        when (val result = CoroutineUtils.ioSafeResourceCall { api.getPosts(size, page) }) {
            is ResourceSuccess -> ResourceSuccess(result.data?.posts.orEmpty().map(mapper::map))
            else -> ResourceError(null, result.message, result.code)
        }
}
