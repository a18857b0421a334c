/*
 * One observer class for the report screen, with type choosing the value it handles. Type 0 takes
 * a Boolean submitting flag and swaps the submit button's label between submitting and submit.
 * Type 1 takes a ReportState and navigates back to the fragment's thread on ReportSubmittedState,
 * or shows the flag-message error snackbar on ReportStateError. Any other type takes a Boolean
 * that enables or disables the submit button.
 */
package app.chat

import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.riodell.R
import app.util.showStatusSnackbarDefault

class ReportStateObserverLambda (
    private val reportMessageFragment: ReportMessageFragment,
    private val type: Int
) : (Any?) -> Unit {
    /**
     * The value must be the class that the type expects, else the cast throws.
     */
    override fun invoke (value: Any?) {
        when (type) {
            0 -> {
                val submittingReport = value as Boolean
                if (submittingReport) {
                    reportMessageFragment.binding.submitButton.text = reportMessageFragment.getString(R.string.submitting_report)
                } else {
                    reportMessageFragment.binding.submitButton.text = reportMessageFragment.getString(R.string.submit_report)
                }
            }
            1 -> {
                val reportState = value as ReportState
                // Any other ReportState leaves the screen unchanged.
                if (reportState is ReportSubmittedState) {
                    reportMessageFragment.threadViewModel.navigate(
                        ReportMessageFragmentDirections.actionReportToMessagesThread(
                            reportMessageFragment.args.thread
                        )
                    )
                } else if (reportState == ReportStateError) {
                    reportMessageFragment.binding.root.showStatusSnackbarDefault(reportMessageFragment.getString(R.string.flag_message_error), true)
                }
            }
            else -> reportMessageFragment.binding.submitButton.isEnabled = value as Boolean
        }
    }
}
