package submitassignment

import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Turns in the work of the submission screen (its Turn in button). */
class SubmitAssignmentCoroutine(
    private val model: SubmitAssignmentViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.sendWork(turnIn = true)
}
