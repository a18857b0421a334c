package app.calendar

import app.calendar.api.CalendarAPI
import app.forms.repository.CoroutineUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.YearMonth
import resource.ResourceSuccess

/** The calendar of the events and athletics screens; one instance per activity. */
class CalendarRepository(val api: CalendarAPI) {

    /** The days of [month] that have events or games; none when the call fails. */
    suspend fun busyDays(month: YearMonth): Set<LocalDate> {
        val result = CoroutineUtils.ioSafeResourceCall { api.getMonth(month.toString()) }
        return if (result is ResourceSuccess) result.data?.days.orEmpty().map { LocalDate.parse(it) }.toSet() else emptySet()
    }
}

/** The days (yyyy-MM-dd) of a month that have something on. */
data class CalendarMonthResponse(@SerializedName("days") val days: List<String>?)
