package streams

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R
import com.branelor.rooms.streams.ui.StreamsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import streamui.StreamUi

/**
 * Opens a clicked stream post: its assignment screen, which loads the assignment by the post's id.
 */
class OpenStreamTask(
    private val model: StreamsViewModel,
    private val post: StreamUi,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.navigate(object : NavDirections {
            override val actionId: Int = R.id.action_streams_fragment_to_viewAssignmentFragment
            override val arguments: Bundle
                get() = Bundle().apply { putString("assignmentId", post.id) }
        })
    }
}
