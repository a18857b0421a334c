package com.branelor.media.news.ui.model

import android.os.Parcelable
import app.feed.model.FeedItem
import kotlinx.parcelize.Parcelize

/** A news article as the news list and the article screen show it. */
@Parcelize
data class NewsUI(
    val id: Long,
    val title: String,
    val description: String,
    val content: String,
    val link: String,
    val cover_image: String,
    val date: String,
    val author: String,
    val gallery_images: List<String>?
) : Parcelable, FeedItem {
    override val baseId: Long get() = id
}
