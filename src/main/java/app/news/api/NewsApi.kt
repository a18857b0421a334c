package app.news.api

import com.branelor.media.news.provider.repository.models.NewsListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The news section's calls on the "media" server.
 */
interface NewsApi {

    /** One page of the current section's articles, newest first. */
    @GET("v2/s/[section_id]/news.json")
    suspend fun getNews(
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNumber: Int
    ): Response<NewsListResponse>
}
