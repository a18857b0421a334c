package audio

import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData

/** Keeps the voice-memo sheet's bar in step with playback; [onCompleted] runs when playback ends. */
class SeekBarListener(
    private val seekBar: SeekBar,
    private val lastPosition: MutableLiveData<Int>,
    private val onCompleted: () -> Any,
) {
    fun onDuration(duration: Int) {
        seekBar.max = duration
    }

    fun onComplete() {
        lastPosition.value = 0
        seekBar.progress = 0
        onCompleted()
    }
}
