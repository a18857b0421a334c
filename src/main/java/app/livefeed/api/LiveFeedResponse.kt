package app.livefeed.api

import com.branelor.api.models.PagingMeta
import com.google.gson.annotations.SerializedName

/** One page of a live-feed section's posts, with its paging totals. */
data class LiveFeedResponse(
    @SerializedName("posts") val posts: List<LiveFeedPostResponse>?,
    @SerializedName("meta") val meta: PagingMeta?
)

/** One live-feed post as the server sends it. */
data class LiveFeedPostResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("author") val author: String?,
    @SerializedName("formatted_date") val formatted_date: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("link") val link: String?
)
