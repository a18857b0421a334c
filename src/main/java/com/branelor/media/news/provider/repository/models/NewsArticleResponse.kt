package com.branelor.media.news.provider.repository.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One article of the news section as the server sends it. */
@Parcelize
data class NewsArticleResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("cover_image") val cover_image: String?,
    @SerializedName("formatted_date") val formatted_date: String?,
    @SerializedName("author") val author: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("gallery_images") val gallery_images: List<String>?
) : Parcelable
