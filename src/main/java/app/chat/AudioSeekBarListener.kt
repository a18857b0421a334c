/*
 * Formats the bar's position as a time label and turns a user drag into a pause, a seek and a
 * resume of the fragment's player. During a drag, the progress is kept in lastPosition and
 * playback pauses if the play toggle is checked. On release the player seeks to that position and
 * resumes if the toggle is still checked. isSeeking is true only between touch start and release.
 */
package app.chat

import android.widget.SeekBar
import util.orZero
import com.branelor.chat.ui.RecordAudioMessageFragment

/** Shows the playback time of [RecordAudioMessageFragment] and seeks its player as the bar moves. */
class AudioSeekBarListener(val fragment: RecordAudioMessageFragment) : SeekBar.OnSeekBarChangeListener {
    var lastPosition = 0

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // A progress of zero shows the bar's max instead.
        val position = progress.takeIf { it > 0 } ?: (seekBar?.max).orZero()
        val hours = (position / (1000 * 60 * 60)).takeIf { it > 0 } ?: 0
        val mins = ((position % (1000 * 60 * 60)) / (1000 * 60)).takeIf { it >= 0 } ?: 0
        val secs = (((position % (1000 * 60 * 60)) % (1000 * 60)) / 1000).takeIf { it >= 0 } ?: 0
        // Example: 3,725,000 ms shows "1:02:05", while 65,000 ms shows "01:05" with no hour part.
        fragment.binding.timeText.text = (
                (if (hours > 0)
                    "$hours:"
                else "")
                        + (if (mins < 10)
                    "0$mins:"
                else "$mins:")
                        + if (secs < 10)
                    "0$secs"
                else "$secs"
                )

        if (fromUser) {
            lastPosition = progress
            fragment.playerAdapter.takeIf { fragment.binding.playToggle.isChecked }?.pause()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        fragment.viewModel.isSeeking.value = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        fragment.viewModel.isSeeking.value = false
        fragment.playerAdapter.mediaPlayer?.seekTo(lastPosition)
        fragment.playerAdapter.takeIf { fragment.binding.playToggle.isChecked }?.play()
    }
}
