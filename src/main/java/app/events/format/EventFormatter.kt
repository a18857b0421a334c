package app.events.format

import events.EventItem

/** Formats events for the events screen; [type] picks the format. */
class EventFormatter(val type: Int) {

    /** When the event is: its day for an all-day event, else its start and end. */
    fun time(event: EventItem, allDay: String): String = when {
        event.allDay -> listOf(event.start, allDay).joinToString(" · ")
        event.end.isBlank() -> event.start
        else -> "${event.start} – ${event.end}"
    }
}
