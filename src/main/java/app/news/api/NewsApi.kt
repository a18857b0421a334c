package app.news.api

/**
 * The news section's calls on the "media" server.
 */
interface NewsApi
