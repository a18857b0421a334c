package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import resource.ResourceSuccess

/**
 * Loads the notification groups, records whether any is subscribed, and asks for the group picker
 * when groups exist but none is subscribed.
 */
class LoadNotificationGroupsTask(
    private val viewModel: MainActivityViewModel,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val groups = viewModel.fetchNotificationGroups()
        viewModel.subscriptionState.value = ResourceSuccess(groups.any { it.enabled })
        if (groups.isNotEmpty() && groups.none { it.enabled }) {
            viewModel.dialogEvent.value = Unit
        }
    }
}
