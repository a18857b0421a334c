package streams

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R
import com.branelor.rooms.streams.ui.StreamsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import streamui.StreamUi

/**
 * Opens a clicked stream post by its id, the id of its assignment or assessment: a graded
 * assessment opens its results, another assessment the assessment to take, with the post's title;
 * any other post its assignment screen.
 */
class OpenStreamTask(
    private val model: StreamsViewModel,
    private val post: StreamUi,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (post.type == "assessment" && post.status == "graded") {
            model.navigate(object : NavDirections {
                override val actionId: Int = R.id.gradedAssessmentFragment
                override val arguments: Bundle get() = Bundle().apply { putString("assessmentId", post.id) }
            })
            return
        }
        if (post.type == "assessment") {
            model.navigate(object : NavDirections {
                override val actionId: Int = R.id.submitAssessmentFragment
                override val arguments: Bundle
                    get() = Bundle().apply {
                        putString("assessmentId", post.id)
                        putString("title", post.postTitle)
                    }
            })
            return
        }
        model.navigate(object : NavDirections {
            override val actionId: Int = R.id.action_streams_fragment_to_viewAssignmentFragment
            override val arguments: Bundle
                get() = Bundle().apply { putString("assignmentId", post.id) }
        })
    }
}
