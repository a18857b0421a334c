/*
 * A coroutine body that marks one class as selected by passing its id to the view model's classes
 * repository.
 */
package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Selects the class [classId] in the classes repository. */
class SelectClassTask(
    private val viewModel: MainActivityViewModel,
    private val classId: String,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.classesRepository.selectClass(classId)
    }
}
