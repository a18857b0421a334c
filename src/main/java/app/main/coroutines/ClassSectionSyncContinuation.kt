/*
 * After a successful device lookup, publishes the device id and subscribes each local class to
 * notifications for that device. A local class whose id appears in oldClasses is replaced by that
 * older item; otherwise it is marked new, so the subscribe call's new flag is true only for
 * classes that were absent before. Subscriptions run one after another, because collectLatest
 * suspends until each flow completes. Every emission goes to readyFlag with sectionsUpdated, and
 * any other resource does nothing.
 */
package app.main.coroutines

import notificationdevice.DeviceRecord
import util.toLongId
import app.navigation.NotificationItem
import resource.Resource
import resource.ResourceSuccess
import com.branelor.app.main.activity.MainActivityViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivityViewModel.syncClasses(
    it: Resource<*>,
    localClasses: List<NotificationItem>,
    oldClasses: List<NotificationItem>,
    sectionsUpdated: Ref.BooleanRef,
) {
    when (it) {
        is ResourceSuccess<*> -> {
            val deviceItem = it.data as DeviceRecord
            deviceId.postValue(deviceItem.id)
            // Prepare notification items for processing
            val preProcess = ArrayList<NotificationItem>()
            var notificationItem: NotificationItem
            var lastItem: NotificationItem?
            localClasses.forEach { localItem ->
                lastItem = oldClasses.find { oldItem -> oldItem.id == localItem.id }
                // Matching is by id and the first match in oldClasses wins; a new item is the
                // localItem object itself, changed in place.
                if (lastItem == null) {
                    localItem.isNew = true
                    notificationItem = localItem
                } else {
                    notificationItem = lastItem!!
                }
                preProcess.add(notificationItem)
            }
            // Access repository for notification subscription
            val repository = notificationsRepository
            preProcess.forEach { item ->
                repository.subscribe(
                    item.name,
                    item.id.toLongId(),
                    deviceItem.id,
                    item.isNew,
                    true
                )
                    .collectLatest {
                        readyFlag(it, sectionsUpdated)
                    }
            }
        }

        else -> {
        }
    }
}
