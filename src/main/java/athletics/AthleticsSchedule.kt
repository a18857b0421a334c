package athletics

/**
 * One page of games with the paging totals of the whole list.
 */
data class AthleticsSchedule(
    val totalPages: Int,
    val totalCount: Int,
    val schedules: List<ScheduleItem>
)
