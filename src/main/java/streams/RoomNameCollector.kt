package streams

import com.branelor.rooms.streams.ui.StreamsFragment
import kotlin.coroutines.Continuation

/** Shows the selected class's (or room's) name as the stream's title. */
class RoomNameCollector(
    private val fragment: StreamsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (String) -> Unit {

    override suspend fun invoke(name: String) {
        StreamsFragment.streamsBinding(fragment).streamsTitle.text = name
    }
}
