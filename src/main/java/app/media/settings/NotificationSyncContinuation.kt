/*
 * Pushes notification group subscriptions for a device. Only after a successful device lookup does
 * it store the device id in the view model, merge the selected items with the previous ones and
 * send one subscription update per merged item, collecting each update flow before sending the
 * next.
 */
package app.media.settings

import ph.ResultUtils
import notificationdevice.DeviceRecord
import app.navigation.NotificationItem
import resource.Resource
import resource.ResourceSuccess
import com.branelor.media.settings.ui.NotificationsViewModel
import kotlin.jvm.internal.Ref

internal suspend fun syncNotificationSubscriptions(
    model: NotificationsViewModel,
    deviceResource: Resource<DeviceRecord>,
    selected: List<NotificationItem>,
    previous: List<NotificationItem>,
    changed: Ref.BooleanRef,
) {
    if (deviceResource is ResourceSuccess) {
        model.schoolMediator.value = deviceResource.data.id
        // Items missing from the previous list are taken as new and enabled
        val merged = selected.map { sel ->
            val match = previous.firstOrNull { sel.id == it.id }
            // A match keeps the previously stored object and its enabled flag; a new item is
            // changed in place, so the caller's selected list also sees enabled = true.
            if (match != null) match else { sel.enabled = true; sel }
        }
        for (item in merged) {
            val req = ResultUtils.longValue(item.id)
            model.notificationsRepository
                .updateGroupSubscription(item.name, req, deviceResource.data.id, item.enabled, true)
                .collect(ChangedItemsCollector(changed))
        }
    }
}
