package entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A school as read from the database, with its sections and their filters.
 */
data class SchoolDetails(
    @Embedded val school: SchoolEntity,
    @Relation(entity = SectionEntity::class, parentColumn = "id", entityColumn = "schoolId")
    val sections: List<SectionHolder>,
)
