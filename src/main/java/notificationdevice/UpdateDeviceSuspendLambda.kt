package notificationdevice

suspend fun DeviceDependencies.updateDeviceToken(token: String?) {
    // A null token skips both lookup and update.
    val notificationToken = token ?: return
    // The stored device, whatever its token
    val localDevice = localDataSource.query()?.let(mapper::toRecord)
        ?.takeIf { it.token != notificationToken }
    // Acts only when the found device's token differs from the new one.
    localDevice?.let {
        analytics.put("new_notification_device", true)
        localDataSource.updateToken(notificationToken, 1L)
    }
}
