package tracking

/** The chat screens' analytics, tagged with the product section [section] that the events are logged under. */
class ChatAnalytics(val section: Int)
