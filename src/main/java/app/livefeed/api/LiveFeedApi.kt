package app.livefeed.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The live-feed section's calls on the "media" server.
 */
interface LiveFeedApi {

    /** One page of the current section's live-feed posts, newest first. */
    @GET("v2/s/[section_id]/live_feeds.json")
    suspend fun getPosts(
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNumber: Int
    ): Response<LiveFeedResponse>
}
