package athletics

/** A team or sport of the athletics section to pick: its name and the id the server filters by. */
data class TeamFilter(val text: String, val id: String)
