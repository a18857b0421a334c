package app.notifications.repository

import com.branelor.app.util.BaseListViewModel
import com.branelor.app.util.ViewStateItem
import notifications2.NotificationRemoteSource

/**
 * The notifications section's list: the factory of its page-keyed sources, which read the
 * section's notifications page by page through [remoteSource]. Pages are numbered from 1.
 */
class NotificationsRepository(
    val remoteSource: NotificationRemoteSource
) : BaseListViewModel(1) {

    override fun createViewState(): ViewStateItem = NotificationsViewStateItem(remoteSource)
}
