package app.notifications.repository

import kotlinx.coroutines.flow.last
import notifications.NotificationsList
import notifications2.NotificationPagingSource
import notifications2.NotificationRemoteSource
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import com.branelor.app.util.ViewStateItem

/**
 * Loads the notifications of the current section, one page per call, as Notification items.
 */
class NotificationsViewStateItem(
    private val source: NotificationRemoteSource
) : ViewStateItem() {

    override suspend fun loadPage(page: Int, size: Int): Resource<List<Any>> {
        // The paging source emits a loading value first; its last value is the page or the error.
        val result = NotificationPagingSource(source, size, page).flow.last()
        return if (result is ResourceSuccess<*>) {
            ResourceSuccess((result.data as NotificationsList?)?.notifications.orEmpty())
        } else {
            val error = result as? Resource<*>
            ResourceError(null, error?.message, error?.code ?: 0)
        }
    }
}
