package app.news.data

import app.news.api.NewsApi
import mappers.FormMapper

/**
 * The news section's data: the API and the mapper of its responses.
 */
class NewsRepository(
    val api: NewsApi,
    val mapper: FormMapper
)
