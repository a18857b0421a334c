/*
 * Registers the device remotely with its notification token and mapped request body.
 */
package notificationdevice

suspend fun DeviceDependencies.createDeviceRetry(deviceRecord: DeviceRecord) =
    api.createDevice(deviceRecord.notificationToken, mapper.toRequestBody(deviceRecord))
