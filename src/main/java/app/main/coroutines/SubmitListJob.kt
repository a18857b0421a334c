/*
 * Loads the notification groups for the given device record through the main view model.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel
import notificationdevice.DeviceRecord

suspend fun submitListJob(model: MainActivityViewModel, deviceRecord: DeviceRecord) {
    model.loadNotificationGroups(deviceRecord)
}
