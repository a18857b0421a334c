package app.chat

/** The states of the remove-flag sheet beside its outcome: Dismissed when it was closed by back. */
sealed class RemoveFlagState : ReportState() {
    object Dismissed : RemoveFlagState()
}
