/*
 * A ReportState marking a submitted report, carrying the reported message's id.
 */
package app.chat

class ReportSubmittedState (
    val messageId: String,
) : ReportState()
