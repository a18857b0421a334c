package entities

/**
 * A school with its sections and their filters, as written in one save.
 */
data class SchoolAggregate(
    val school: SchoolEntity,
    val sections: List<SectionHolder>,
)
