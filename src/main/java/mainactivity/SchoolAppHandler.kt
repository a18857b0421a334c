package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import notificationdevice.DeviceRecord

/**
 * A device that was newly registered ("new_notification_device") is registered for the schools'
 * notification groups.
 */
class SchoolAppHandler(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (DeviceRecord) -> Unit {

    override suspend fun invoke(device: DeviceRecord) {
        val preferences = viewModel.sharedPreferencesManager.sharedPreferences
        if (preferences.getBoolean("new_notification_device", false)) {
            viewModel.registerDevice(device)
        }
    }
}
