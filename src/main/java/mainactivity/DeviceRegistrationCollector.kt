package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import notificationdevice.DeviceRecord

/**
 * For every list of school ids the schools source gives, subscribes [device] again to the groups
 * it is subscribed to; an empty list does nothing.
 */
class DeviceRegistrationCollector(
    private val viewModel: MainActivityViewModel,
    private val device: DeviceRecord?,
    private val continuation: Continuation<*>?,
) : suspend (List<Long>) -> Unit {

    override suspend fun invoke(schoolIds: List<Long>) {
        if (schoolIds.isNotEmpty()) {
            viewModel.resubscribeDevice(device)
        }
    }
}
