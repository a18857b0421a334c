package mainactivity

import app.main.coroutines.updateViewModelState
import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Ends the loading state once the schools have loaded or failed, and updates the menu states
 * (updateViewModelState); a refresh that loaded sends a refresh event, a failure an error event.
 */
class OrganizationSettingsHandler(
    private val viewModel: MainActivityViewModel,
    private val isRefresh: Boolean,
    private val continuation: Continuation<*>?,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(result: Any?) {
        when (result as Resource<*>?) {
            is ResourceSuccess -> {
                viewModel.setLoading(false)
                viewModel.updateViewModelState()
                if (isRefresh) {
                    viewModel.refreshEvents.emit(Unit)
                }
            }
            is ResourceError -> {
                viewModel.setLoading(false)
                viewModel.updateViewModelState()
                viewModel.errorEvents.emit(Unit)
            }
            else -> Unit
        }
    }
}
