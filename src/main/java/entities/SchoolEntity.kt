package entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored school. isDefault is kept locally and survives refreshes.
 */
@Entity(tableName = "schools")
data class SchoolEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val organizationAlias: String,
    val token: String,
    val isDefault: Boolean,
    val homeScreenEnabled: Boolean,
    val combinedFeedEnabled: Boolean,
    val position: Int,
    val appButtonText: String,
    val appToggleName: String,
)
