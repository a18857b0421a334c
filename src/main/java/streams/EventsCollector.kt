package streams

import com.branelor.rooms.streams.ui.StreamsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Collects the stream screen's events (translations, then the app's state) while it is started. */
class EventsCollector(
    private val fragment: StreamsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = StreamsCollector(fragment).collect()
}
