package cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Paging key of a thread's messages: the time of the last update and the key of the next page.
 */
@Entity(tableName = "remote_keys")
data class RemoteKeyEntity(
    @PrimaryKey val chatThreadId: String,
    val lastUpdatedAt: String,
    val nextKey: String?
)
