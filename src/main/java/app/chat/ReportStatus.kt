package app.chat

/**
 * The states of removing a flag, under the first commit's [ThreadDismissEvent] instances: Idle
 * (CLOSE) before a removal starts, Failed (DISMISS, which MessageFlagHandler sets on an error) when
 * it did not succeed.
 */
object ReportStatus {
    @JvmField val Idle = ThreadDismissEvent.CLOSE

    @JvmField val Failed = ThreadDismissEvent.DISMISS
}
