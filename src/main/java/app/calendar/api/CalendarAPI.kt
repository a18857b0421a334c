package app.calendar.api

import app.calendar.CalendarMonthResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The calendar service of a school section.
 */
interface CalendarAPI {

    /** The days of [month] (yyyy-MM) that have something on in the current section. */
    @GET("v2/s/[section_id]/calendar.json")
    suspend fun getMonth(@Query("month") month: String): Response<CalendarMonthResponse>
}
