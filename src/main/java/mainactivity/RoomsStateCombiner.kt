package mainactivity

import kotlin.coroutines.Continuation
import school.FeedState

/**
 * The name the rooms switch shows for [school], or "" when the user cannot switch views.
 */
class RoomsStateCombiner(
    private val continuation: Continuation<*>?,
) : suspend (FeedState, Boolean) -> String {

    override suspend fun invoke(school: FeedState, switchEnabled: Boolean): String =
        if (switchEnabled) school.appToggleName else ""
}
