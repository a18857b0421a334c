package events

/**
 * One event as the events screen shows it; missing text arrives as "". start and end hold the
 * same formatted start and end as formattedStart and formattedEnd.
 */
data class EventItem(
    val id: Long,
    val title: String,
    val venue: String,
    val description: String,
    val allDay: Boolean,
    val formattedStart: String,
    val formattedEnd: String,
    val latitude: String,
    val longitude: String,
    val start: String,
    val end: String
)
