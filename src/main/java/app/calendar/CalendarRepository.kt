package app.calendar

import app.calendar.api.CalendarAPI

/** The calendar of the events and athletics screens; one instance per activity. */
class CalendarRepository(val api: CalendarAPI)
