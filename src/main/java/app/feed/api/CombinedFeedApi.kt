package app.feed.api

/**
 * The combined feed's calls on the "media" server: live-feed threads and news of a section, in
 * one paged list.
 */
interface CombinedFeedApi
