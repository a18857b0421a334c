package app.schedule.mapping

import mappers.FormMapper

/**
 * Holds the API and mapper; ScheduleResponseMapper calls api and reads mapper directly.
 */
class AthleticsRepository(@JvmField val api: AthleticsAPI, @JvmField val mapper: FormMapper)
