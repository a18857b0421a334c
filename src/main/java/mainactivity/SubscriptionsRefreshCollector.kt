package mainactivity

import app.navigation.NotificationItem
import app.main.coroutines.syncClasses
import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import notificationdevice.DeviceRecord
import resource.Resource
import resource.ResourceError

/**
 * Flags [failed] when refreshing the device after the subscription updates fails; a refreshed
 * device gets the groups of [newSettings] again (syncClasses), which flags [failed] when one fails.
 */
class SubscriptionsRefreshCollector(
    private val viewModel: MainActivityViewModel,
    private val newSettings: List<NotificationItem>,
    private val savedItems: List<NotificationItem>,
    private val failed: Ref.BooleanRef,
    private val continuation: Continuation<*>?,
) : suspend (Resource<DeviceRecord>) -> Unit {

    override suspend fun invoke(result: Resource<DeviceRecord>) {
        if (result is ResourceError) {
            failed.element = true
        }
        viewModel.syncClasses(result, newSettings, savedItems, failed)
    }
}
