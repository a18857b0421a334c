package athletics

/**
 * One game as the athletics screen shows it; missing text arrives as "" and missing flags as false.
 */
data class ScheduleItem(
    val id: Long,
    val awayScore: String,
    val awayTeam: String,
    val homeScore: String,
    val homeTeam: String,
    val title: String,
    val address: String,
    val formattedDate: String,
    val day: String,
    val month: String,
    val year: String,
    val time: String,
    val latitude: String,
    val longitude: String,
    val isVersus: Boolean,
    val multiLine: Boolean,
    val scoreLines: List<ScoreLine>
)
