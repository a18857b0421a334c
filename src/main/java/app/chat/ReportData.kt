package app.chat

/** The message being reported and the reason picked for it (0 until one is picked). */
data class ReportData(val messageId: String, val reasonType: Int = 0)
