package notificationdevice

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The device as the server returns it under "data", and the single local row (id 1) of the
 * `devices` table.
 */
@Entity(tableName = "devices")
data class DeviceResponseData(
    @PrimaryKey val id: Long = 1L,
    val remoteId: Long = -1L,
    val token: String? = null,
    val userId: String? = null,
    val enabled: Boolean = false,
)

/** The create-device response: `{"data":{"id":<long>,…}}`. */
data class DeviceResponse(
    val data: DeviceResponseData? = null,
)

/** What the create-device call sends about the device. */
data class DeviceRequestBody(
    val userId: String?,
    val enabled: Boolean,
)
