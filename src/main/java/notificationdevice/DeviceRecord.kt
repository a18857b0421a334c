package notificationdevice

/**
 * The app's push-notification device: the local row [id] (always 1), the id the server gave it
 * ([remoteId], -1 when none), the FCM [token] and the signed-in [userId]. [notificationToken] is the
 * token the create call sends apart from the body; [deviceToken] and [fcmToken] are read from Java.
 */
data class DeviceRecord(
    val id: Long = 1L,
    val remoteId: Long = -1L,
    val token: String? = null,
    val userId: String? = null,
    val enabled: Boolean = false,
) {
    val notificationToken: String?
        get() = token

    @JvmField
    val deviceToken: String? = token

    @JvmField
    val fcmToken: String? = token
}
