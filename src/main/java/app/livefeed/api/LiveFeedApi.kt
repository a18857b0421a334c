package app.livefeed.api

/**
 * The live-feed section's calls on the "media" server.
 */
interface LiveFeedApi
