package app.chat

import com.branelor.chat.ui.RecordAudioMessageFragment

// Mode 0 unchecks the record button, any other mode supplies the view model factory.
class RecordAudioLambda(
    val fragment: RecordAudioMessageFragment,
    val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                fragment.binding.recordButton.isChecked = false
                // Returns Unit so this branch fits the Any result type.
                Unit
            }

            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
