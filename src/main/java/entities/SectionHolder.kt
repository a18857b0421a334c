package entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A section with its filters.
 */
data class SectionHolder(
    @Embedded val section: SectionEntity,
    @Relation(parentColumn = "id", entityColumn = "sectionId")
    val filters: List<SectionFilter>,
)
