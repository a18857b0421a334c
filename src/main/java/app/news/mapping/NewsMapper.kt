package app.news.mapping

import app.mapping.NotificationsMapper
import app.news.data.NewsRepository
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
            is ResourceSuccess -> ResourceSuccess(result.data?.articles.orEmpty().map {
                NewsUI(
                    it.id ?: 0L, it.title.orEmpty(), it.description.orEmpty(), it.content.orEmpty(),
                    it.link.orEmpty(), it.cover_image.orEmpty(), it.formatted_date.orEmpty(),
                    it.author.orEmpty(), it.gallery_images
                )
            })
            else -> ResourceError(null, result.message, result.code)
        }
}
