package app.schedule.mapping

import mappers.FormMapper

/**
 * Holds the API and mapper; ScheduleResponseMapper calls api and reads mapper directly.
 */
class AthleticsRepository(val api: AthleticsAPI, val mapper: FormMapper)
