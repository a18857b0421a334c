package app.events.mapping

import app.events.data.EventsRepository
import app.events.format.EventFormatter
import app.schedule.mapping.ScheduleResponseMapper
import kotlinx.coroutines.flow.Flow

/** Gives the events screen the repository's events together with their formatter. */
class EventsMapper(val repository: EventsRepository, val formatter: EventFormatter) {

    /** Page [page] of the events on [date] (any day when null) under [filter], as loading, then loaded or failed. */
    fun events(page: Int, date: Long?, filter: String?, pageSize: Int): Flow<Any?> =
        ScheduleResponseMapper(repository, page, date, filter, pageSize).flow
}
