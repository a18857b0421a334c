package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import notificationdb.NotificationGroupEntity

/**
 * Given the groups the device is subscribed to after a change of the stored groups, asks for the
 * group picker when there are groups but none is subscribed.
 */
class NotificationGroupsHandler(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (List<NotificationGroupEntity>) -> Unit {

    override suspend fun invoke(subscribed: List<NotificationGroupEntity>) {
        if (subscribed.isEmpty() && viewModel.fetchNotificationGroups().isNotEmpty()) {
            viewModel.dialogEvent.value = Unit
        }
    }
}
