package app.livefeed.mapping

import app.feed.model.ListItem
import app.livefeed.api.LiveFeedPostResponse

/**
 * Maps live-feed responses to the app's thread items.
 */
class LiveFeedMapper {

    /** A post as the lists show it; a missing text is empty, a post without id gets 0. */
    fun map(post: LiveFeedPostResponse): ListItem =
        ListItem(post.id ?: 0L, post.author.orEmpty(), post.formatted_date.orEmpty(), post.text.orEmpty(), post.link.orEmpty())
}
