package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import resource.Resource
import resource.ResourceSuccess

/**
 * A logged-in user can switch between media and rooms; otherwise the app shows media only.
 */
class AuthStateHandler(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (Resource<Boolean>) -> Unit {

    override suspend fun invoke(state: Resource<Boolean>) {
        val loggedIn = state is ResourceSuccess && state.data == true
        viewModel.updateViewMode(true, loggedIn)
    }
}
