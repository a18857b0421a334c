package app.news.data

import app.forms.repository.CoroutineUtils
import app.news.api.NewsApi
import com.branelor.media.news.provider.repository.models.NewsListResponse
import mappers.FormMapper
import resource.Resource

/**
 * The news section's data: the API and the mapper of its responses.
 */
class NewsRepository(
    val api: NewsApi,
    val mapper: FormMapper
) {

    /** One page of the current section's articles, read off the main thread. */
    suspend fun fetchNews(pageSize: Int, page: Int): Resource<NewsListResponse> =
        CoroutineUtils.ioSafeResourceCall { api.getNews(pageSize, page) }
}
