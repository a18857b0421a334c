package app.chat

import com.branelor.chat.ui.models.ThreadUI

/** Where the report screen goes: back to its thread, told that the report was sent. */
class ReportMessageFragmentDirections private constructor() {
    companion object {
        fun actionReportToMessagesThread(thread: ThreadUI?, reportSuccess: Boolean = true) =
            ActionReportToMessagesThread(thread, reportSuccess)
    }
}
