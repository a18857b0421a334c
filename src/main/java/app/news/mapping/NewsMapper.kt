package app.news.mapping

import app.mapping.NotificationsMapper
import app.news.data.NewsRepository

/**
 * Turns the news repository's articles into what the news screen shows.
 */
class NewsMapper(
    val repository: NewsRepository,
    val mapper: NotificationsMapper
)
