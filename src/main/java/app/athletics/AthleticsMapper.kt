package app.athletics

import app.mapping.ModelMappers
import app.schedule.mapping.AthleticsRepository
import app.schedule.mapping.ScheduleResponseMapper
import kotlinx.coroutines.flow.Flow

/** Gives the athletics screen the repository's schedules together with the mappers they need. */
class AthleticsMapper(val repository: AthleticsRepository, val mappers: ModelMappers) {

    /** Page [page] of the scores or schedules ([filter]) of [team] (every team when null). */
    fun schedules(page: Int, filter: String?, team: String?, pageSize: Int): Flow<Any?> =
        ScheduleResponseMapper(repository, page, filter, team, pageSize).flow
}
