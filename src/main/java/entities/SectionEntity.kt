package entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored section of a school. kind is FeedKind.toValue of the section's kind and featuresJson
 * the features list as Gson JSON.
 */
@Entity(tableName = "sections")
data class SectionEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val icon: String,
    val formsLink: String,
    val kind: String?,
    val featuresJson: String,
    val schoolId: Long,
    val position: Int,
)
