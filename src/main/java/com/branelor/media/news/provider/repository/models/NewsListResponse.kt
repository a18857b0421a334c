package com.branelor.media.news.provider.repository.models

import com.branelor.api.models.PagingMeta
import com.google.gson.annotations.SerializedName

/** One page of the news section's articles, with its paging totals. */
data class NewsListResponse(
    @SerializedName("articles") val articles: List<NewsArticleResponse>?,
    @SerializedName("meta") val meta: PagingMeta?
)
