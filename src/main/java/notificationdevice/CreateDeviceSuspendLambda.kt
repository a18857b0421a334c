/*
 * Sends the notification token and mapped body to api.createDevice, the same call as
 * createDeviceRetry.
 */
package notificationdevice

suspend fun DeviceDependencies.createDevice(deviceRecord: DeviceRecord) =
    api.createDevice(deviceRecord.notificationToken, mapper.toRequestBody(deviceRecord))
