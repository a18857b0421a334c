package chatscreens

import android.view.View
import com.branelor.chat.ui.RecordAudioMessageFragment

/**
 * The voice-memo sheet's buttons, by mode: 0 sends the memo recorded (to the thread's upload, the
 * sheet's onStopCallback), 1 deletes it, 2 closes the sheet without one.
 */
class RecordAudioListener(private val fragment: RecordAudioMessageFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.stopRecording()
        val file = java.io.File(fragment.audioPath).takeIf { it.isFile && it.length() > 44 }
        when (mode) {
            0 -> if (file != null) {
                fragment.onStopCallback?.invoke(file)
                fragment.dismiss()
            }
            1 -> {
                file?.delete()
                fragment.binding.playButton.isChecked = false
            }
            else -> {
                fragment.noFileRecorded()
                fragment.dismiss()
            }
        }
    }
}
