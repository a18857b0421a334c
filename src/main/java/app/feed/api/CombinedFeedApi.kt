package app.feed.api

import app.livefeed.api.LiveFeedPostResponse
import com.branelor.media.news.provider.repository.models.NewsArticleResponse
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The combined feed's calls on the "media" server: live-feed threads and news of a section, in
 * one paged list.
 */
interface CombinedFeedApi {

    /** One page of the current (combined feed) section's items; [filter] keeps those of one of its filters. */
    @GET("v2/s/[section_id]/feed.json")
    suspend fun getFeed(
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNumber: Int,
        @Query("filter") filter: Long?
    ): Response<CombinedFeedResponse>
}

/** One page of the combined feed: each item holds a news article or a live-feed post. */
data class CombinedFeedResponse(@SerializedName("items") val items: List<CombinedFeedItemResponse>?)

data class CombinedFeedItemResponse(
    @SerializedName("article") val article: NewsArticleResponse?,
    @SerializedName("post") val post: LiveFeedPostResponse?
)
