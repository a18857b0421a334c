package app.home.api

/**
 * The home section's calls on the "media" server.
 */
interface HomeApi
