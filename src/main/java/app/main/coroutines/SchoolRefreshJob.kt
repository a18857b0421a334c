package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by ClassListStateHandler after the schools loaded on a refresh: sends a refresh event,
 * as OrganizationSettingsHandler does for a refresh that loaded.
 */
class SchoolRefreshJob(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshEvents.emit(Unit)
    }
}
