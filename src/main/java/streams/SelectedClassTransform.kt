package streams

import com.branelor.rooms.streams.ui.StreamsViewModel
import kotlin.coroutines.Continuation

/**
 * Run on each selected class id: fetches the stream badges of the class now selected, since
 * refreshBadges reads the class only when called.
 */
class SelectedClassTransform(
    private val model: StreamsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (String?) -> Unit {

    override suspend fun invoke(classId: String?) {
        model.refreshBadges()
    }
}
