package entities

import androidx.room.Entity

/**
 * A stored filter of a section.
 */
@Entity(tableName = "section_filters", primaryKeys = ["id", "sectionId"])
data class SectionFilter(
    val id: Long,
    val name: String,
    val position: Int,
    val sectionId: Long,
)
