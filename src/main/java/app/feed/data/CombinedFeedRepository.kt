package app.feed.data

import app.feed.api.CombinedFeedApi
import app.forms.repository.CoroutineUtils
import app.livefeed.mapping.LiveFeedMapper
import app.mapping.ModelMappers
import app.news.mapping.toUI
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * The combined feed's data: the API and the mappers that turn its responses into feed items.
 */
class CombinedFeedRepository(
    val api: CombinedFeedApi,
    val mappers: ModelMappers
) {

    /** Page [page] of [size] items of the current section, with [filter] when one is chosen. */
    suspend fun feed(filter: Long?, page: Int, size: Int): Resource<List<Any>> =
        when (val result = CoroutineUtils.ioSafeResourceCall { api.getFeed(size, page, filter) }) {
            is ResourceSuccess -> ResourceSuccess(result.data?.items.orEmpty().mapNotNull {
                it.article?.toUI() ?: it.post?.let(LiveFeedMapper()::map)
            })
            else -> ResourceError(null, result.message, result.code)
        }
}
