package notificationdevice

suspend fun DeviceDependencies.updateDeviceToken(token: String?) {
    // A null token skips both lookup and update.
    val notificationToken = token ?: return
    val localDevice = findDevice("", "", notificationToken)
        ?.takeIf { it.token == notificationToken }
    // Acts only when the found device's token equals the new one.
    localDevice?.let {
        analytics.put("new_notification_device", true)
        localDataSource.updateToken(notificationToken, 1L)
    }
}
