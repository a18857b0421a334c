package app.events.mapping

import app.events.data.EventsRepository
import app.events.format.EventFormatter

/** Gives the events screen the repository's events together with their formatter. */
class EventsMapper(val repository: EventsRepository, val formatter: EventFormatter)
