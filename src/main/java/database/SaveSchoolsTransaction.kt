package database

import entities.SchoolAggregate

/**
 * Writes [schools] with their sections and filters; run inside withTransaction. Mode 0 first
 * deletes everything stored, so the list replaces what was there.
 */
class SaveSchoolsTransaction(
    private val dao: SchoolsDaoImpl,
    private val schools: List<SchoolAggregate>,
    private val mode: Int,
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (mode == 0) {
            dao.deleteAll()
        }
        schools.forEach { aggregate ->
            dao.insertSchool(aggregate.school)
            dao.insertSections(aggregate.sections.map { it.section })
            dao.insertFilters(aggregate.sections.flatMap { it.filters })
        }
    }
}
