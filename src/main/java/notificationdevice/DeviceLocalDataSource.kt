/*
 * Room DAO for the devices table: one observed read, two one-shot reads and two updates of the
 * columns DeviceResponseData stores.
 */
package notificationdevice

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** The single stored device row (id 1) of the `devices` table. */
@Dao
interface DeviceLocalDataSource {

    @Query("SELECT * FROM devices WHERE id = :id")
    fun observeDevice(id: Long): Flow<DeviceResponseData?>

    /**
     * With no WHERE or ORDER BY, returns whichever row SQLite yields first.
     */
    @Query("SELECT * FROM devices LIMIT 1")
    suspend fun query(): DeviceResponseData?

    @Query("SELECT * FROM devices WHERE token = :token LIMIT 1")
    suspend fun findDevice(token: String): DeviceResponseData?

    @Query("UPDATE devices SET remoteId = :remoteId, enabled = :enabled WHERE id = :id")
    suspend fun updateDevice(remoteId: Long, enabled: Boolean, id: Long)

    /**
     * Updates nothing when no row has that id.
     */
    @Query("UPDATE devices SET token = :token WHERE id = :id")
    suspend fun updateToken(token: String, id: Long)
}
