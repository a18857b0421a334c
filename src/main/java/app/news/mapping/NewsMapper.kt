package app.news.mapping

import app.mapping.NotificationsMapper
import app.news.data.NewsRepository
import com.branelor.media.news.provider.repository.models.NewsArticleResponse
import com.branelor.media.news.ui.model.NewsUI
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Turns the news repository's articles into what the news screen shows. The mapper's kind is the
 * page size asked for.
 */
class NewsMapper(
    val repository: NewsRepository,
    val mapper: NotificationsMapper
) {

    /** The first page of articles; a missing text is empty, an article without id gets 0. */
    suspend fun news(): Resource<List<NewsUI>> =
        when (val result = repository.fetchNews(mapper.kind, 1)) {
            is ResourceSuccess -> ResourceSuccess(result.data?.articles.orEmpty().map { it.toUI() })
            else -> ResourceError(null, result.message, result.code)
        }
}

/** The article as the lists and the article screen show it. */
fun NewsArticleResponse.toUI(): NewsUI = NewsUI(
    id ?: 0L, title.orEmpty(), description.orEmpty(), content.orEmpty(), link.orEmpty(),
    cover_image.orEmpty(), formatted_date.orEmpty(), author.orEmpty(), gallery_images
)
