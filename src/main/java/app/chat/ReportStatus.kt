package app.chat

/**
 * Idle before a flag removal starts, Failed when it did not succeed.
 */
sealed class ReportStatus : ReportState() {
    object Idle : ReportStatus()

    object Failed : ReportStatus()
}
