package app.text

import androidx.databinding.InverseBindingListener
import app.chat.binding.ChatThreadHeaderBinding

/**
 * The way back of a two-way bound text: what is typed in the bound field goes to its view model.
 * Case 9 is the thread header's recipient search field, whose text is the view model's draftText.
 */
class TextChangeHandler(val caseId: Int, val binding: Any) : InverseBindingListener {
    override fun onChange() {
        when (caseId) {
            9 -> with(binding as ChatThreadHeaderBinding) {
                mViewModel?.draftText?.value = llSearchTxtContainer.text?.toString()
            }
        }
    }
}
