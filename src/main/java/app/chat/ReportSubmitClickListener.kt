/*
 * Handles the report screen's buttons, with type choosing the action: type 0 submits the report,
 * and any other type pops the back stack. Submitting takes the message id and reason type from the
 * fragment's reportData and the free text from reasonInput. It then collects the repository's
 * reportMessage flow on viewModelScope.
 */
package app.chat

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.branelor.chat.ui.ReportMessageFragment
import util.orFalse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReportSubmitClickListener (
    private val reportMessageFragment: ReportMessageFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> with(reportMessageFragment.threadViewModel) {
                val reasonArgs = reportMessageFragment.reportData
                val messageId = reasonArgs.messageId
                val reason = reportMessageFragment.binding.reasonInput.text.toString()
                val reasonType = reasonArgs.reasonType

                // No new report starts while isSendingData already holds true.
                if (!isSendingData.value.orFalse()) {
                    isSending.value = true

                    messagesThreadRepository.reportMessage(messageId, reason, reasonType)
                        .onEach {
                            _reportState.emit(ReportSubmittedState(messageId))
                            isSending.value = false
                        }.launchIn(viewModelScope)
                }
            }
            else -> reportMessageFragment.findNavController().popBackStack()
        }
    }
}
