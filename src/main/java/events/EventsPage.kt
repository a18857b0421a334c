package events

/**
 * One page of events with the paging totals of the whole list.
 */
data class EventsPage(
    val totalPages: Int,
    val totalCount: Int,
    val events: List<EventItem>
)
