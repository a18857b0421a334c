package app.chat.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import bindings.RootBinding
import chatscreens.RecordAudioViewModel
import com.branelor.chat.ui.audio.WaveformView
import com.branelor.riodell.R

/**
 * The binding of record_audio_message_fragment, the voice-memo sheet: record and play toggles
 * (playButton, pauseButton, also read as recordToggle, playToggle), send (recordButton), delete
 * (stopButton), close, the time recorded and the player's bar; the sheet fills them.
 */
class RecordAudioMessageFragmentBinding(view: View) : RootBinding(view) {
    val playButton: CompoundButton = view.findViewById(R.id.playButton)
    val pauseButton: CompoundButton = view.findViewById(R.id.pauseButton)
    val recordButton: CompoundButton = view.findViewById(R.id.recordButton)
    val stopButton: View = view.findViewById(R.id.stopButton)
    val closeButton: View = view.findViewById(R.id.closeButton)
    val recordingChronometer: Chronometer = view.findViewById(R.id.recordingChronometer)
    val timeText: TextView = view.findViewById(R.id.timeText)
    val audioSeekBar: SeekBar = view.findViewById(R.id.audioSeekBar)
    val waveform: WaveformView = view.findViewById(R.id.waveform)
    val recordToggle: CompoundButton get() = playButton
    val playToggle: CompoundButton get() = pauseButton
    var viewModel: RecordAudioViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecordAudioMessageFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.record_audio_message_fragment, null, false)
    }
}
