package notificationdevice

import app.common.SharedPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import resource.Resource

/**
 * The push-notification device: its create call, the stored row (id 1) and the mapping between
 * them. The "new_notification_device" flag goes to the app's preferences through [analytics].
 */
class DeviceDependencies(
    val api: DeviceApi,
    val mapper: DeviceMapper,
    val localDataSource: DeviceLocalDataSource,
    val preferences: SharedPreferencesManager,
) {
    val analytics: SharedPreferencesManager
        get() = preferences

    /** Work that outlives its caller (a service, a screen) runs here; one failure cancels no other. */
    val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())

    /** The stored device, registered with the server whenever it has a token and a user. */
    val schoolApp: Flow<DeviceRecord> = flow { loadDevice(this@DeviceDependencies) }

    /** The stored device as it changes; null while there is no row. */
    val schoolsFlow: Flow<DeviceRecord?> =
        localDataSource.observeDevice(DeviceMapper.LOCAL_DEVICE_ID).map { it?.let(mapper::toRecord) }

    /** Whether the app has asked the system for [permission] before. */
    fun isPermissionRequested(permission: String): Boolean =
        preferences.sharedPreferences.getBoolean("requested_$permission", false)

    fun setPermissionRequested(permission: String) = preferences.putBoolean("requested_$permission", true)

    /** Whether the registered device is enabled. */
    val currentApp: Flow<Boolean> = schoolApp.map { it.enabled }

    /** Sends the stored device again and emits it re-read; nothing when no device is stored. */
    fun refreshSchoolApp(): Flow<Resource<DeviceRecord>> = flow { syncDevice(this@DeviceDependencies) }

    /** The stored device holding [token], or null. Only the token selects the row. */
    suspend fun findDevice(userId: String, name: String, token: String): DeviceRecord? =
        localDataSource.findDevice(token)?.let(mapper::toRecord)
}
