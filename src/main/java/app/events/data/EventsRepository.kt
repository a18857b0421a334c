package app.events.data

import app.events.api.EventsAPI
import mappers.FormMapper

/**
 * Holds the API and mapper; ScheduleResponseMapper calls api and reads mapper directly.
 */
class EventsRepository(@JvmField val api: EventsAPI, @JvmField val mapper: FormMapper)
