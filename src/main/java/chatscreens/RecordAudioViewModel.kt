package chatscreens

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/** The voice-memo sheet's state: whether it records or plays, the file recorded, the player's position. */
class RecordAudioViewModel : ViewModel() {
    /** Whether a memo is being recorded or played; the sheet clears it when a recording stops. */
    val isRecordingData = MutableLiveData(false)
    val isRunning: MutableLiveData<Boolean> get() = isRecordingData
    val wasRunning: MutableLiveData<Boolean> get() = isRecordingData
    val isSeeking = MutableLiveData(false)
    val lastPosition = MutableLiveData(0)

    /** The file of the last recording, once it has stopped. */
    val audioPathData = MutableLiveData<File>()
    val recordedFile: MutableLiveData<File> get() = audioPathData
    val readState: MutableLiveData<File> get() = audioPathData
}
