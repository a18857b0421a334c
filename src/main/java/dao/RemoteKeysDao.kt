/*
 * Declares Room access to remote_keys, which holds at most one paging-key row per chat thread,
 * keyed by thread id.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cache.RemoteKeyEntity

/**
 * Paging keys of the threads' messages.
 */
@Dao
interface RemoteKeysDao {

    @Query("SELECT * FROM remote_keys WHERE chatThreadId = :threadId")
    suspend fun remoteKeys(threadId: String?): RemoteKeyEntity?

    @Query("DELETE FROM remote_keys WHERE chatThreadId = :threadId")
    suspend fun deleteRemoteKeys(threadId: String)

    /**
     * REPLACE overwrites a thread's existing row, so this both inserts and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateRemoteKey(keys: RemoteKeyEntity)
}
