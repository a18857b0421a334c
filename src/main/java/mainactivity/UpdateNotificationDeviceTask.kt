package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

/** Subscribes the stored device again to its groups; nothing while no device is stored. */
class UpdateNotificationDeviceTask(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val device = viewModel.schoolAppRepository.schoolApp.firstOrNull() ?: return
        viewModel.resubscribeDevice(device)
    }
}
