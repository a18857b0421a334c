/*
 * Shows a bottom sheet that records an audio message, plays it back and hands the result to
 * RecordAudioViewModel. onCreateView asks for the record permission, inflates the binding and
 * wires the record, play, pause, seek, stop and close controls to listener objects that call back
 * into this fragment. stopRecording ends an active recording, writes a header sized from the
 * recorded length at the file's start, and posts audioPath and the stopped state to the view
 * model. Destroying the view also stops recording and releases the player, and cancelling the
 * sheet runs noFileRecorded.
 */
package com.branelor.chat.ui

import android.content.DialogInterface
import android.media.AudioRecord
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.audio.AudioRecorder
import audio.MediaPlayerAdapter
import audio.SeekBarListener
import app.chat.AudioSeekBarListener
import app.chat.RecordAudioCheckedListener
import app.chat.RecordAudioLambda
import chatscreens.RecordAudioListener
import chatscreens.RecordAudioViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.DispatchersProvider
import app.chat.binding.RecordAudioMessageFragmentBinding
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile

class RecordAudioMessageFragment : BottomSheetDialogFragment() {

    var onStopCallback: Function1<Any, Unit>? = null
    /**
     * Must be assigned before the sheet can be cancelled, or onCancel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noFileRecorded: () -> Unit
    lateinit var binding: RecordAudioMessageFragmentBinding
    /**
     * Null while nothing records; stopRecording sets it back to null, so a second call skips the
     * header step.
     */
    var audioRecorder: AudioRecorder? = null
    lateinit var playerAdapter: MediaPlayerAdapter
    lateinit var dispatchers: DispatchersProvider
    val viewModel: RecordAudioViewModel by viewModels { defaultViewModelProviderFactory }
    var audioPath = ""
    /**
     * Registered as a field initializer, so it exists before the fragment is started; refusing the
     * permission closes the sheet.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            dismiss()
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Whenever the permission is not yet held the request is launched, and its answer arrives
        // in permissionLauncher's callback.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") != 0) {
            val shouldShowRationale = shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")
            if (shouldShowRationale) {
                this.permissionLauncher.launch("android.permission.RECORD_AUDIO")
            } else {
                this.permissionLauncher.launch("android.permission.RECORD_AUDIO")
            }
        }
        this.binding = RecordAudioMessageFragmentBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.viewModel = this.viewModel
        binding.recordButton.setOnClickListener(RecordAudioListener(this, 0))
        binding.playButton.setOnCheckedChangeListener(RecordAudioCheckedListener(this, 0))
        binding.pauseButton.setOnCheckedChangeListener(RecordAudioCheckedListener(this, 1))
        binding.audioSeekBar.setOnSeekBarChangeListener(AudioSeekBarListener(this))

        val context = this.requireContext()
        val mediaPlayerAdapter = MediaPlayerAdapter(context)
        // Playback progress drives the seek bar, starting from the position the view model kept.
        mediaPlayerAdapter.listener = SeekBarListener(
            binding.audioSeekBar,
            viewModel.lastPosition,
            RecordAudioLambda(this, 0)
        )
        this.playerAdapter = mediaPlayerAdapter
        // Any change of readState re-evaluates every binding expression.
        viewModel.readState.observe(this.viewLifecycleOwner) { binding.invalidateAll() }
        binding.stopButton.setOnClickListener(RecordAudioListener(this, 1))
        binding.closeButton.setOnClickListener(RecordAudioListener(this, 2))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here means a recording cut short by closing the sheet still gets its header;
        // the player is released and nulled, so it is released once.
        stopRecording()
        val mediaPlayer = this.playerAdapter.mediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.release()
            this.playerAdapter.mediaPlayer = null
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        noFileRecorded()
    }

    fun stopRecording() {
        this.binding.waveform.stop()
        this.audioRecorder?.apply {
            val audioRecord = this.audioRecorder
            // Only a recorder whose state is 1 is stopped, released and given a header; otherwise
            // only the view model is updated.
            if (audioRecord != null && audioRecord.state == 1) {
                isRecording = false
                audioRecord.stop()
                audioRecord.release()
                val filePath = filePath
                val audioConfig = this.audioConfig
                val file = File(filePath)
                // The recording starts with a 44-byte WAV header that is filled in now that the size is known
                val totalAudioLen = FileInputStream(file).use { it.channel.size() } - 44
                // For a 88244-byte file the audio length is 88200 and this is 88236.
                val totalDataLen = totalAudioLen + (44 - 8)
                val numChannels = if (audioConfig.channelConfig == 16) 1 else 2
                val sampleRate = audioConfig.sampleRate.toLong()
                // With an audioFormat other than 3, 44100 Hz and one channel: 16 × 44100 × 1 / 8 =
                // 88200 bytes per second.
                val byteRate = ((if (audioConfig.audioFormat == 3) 8 else 16) * audioConfig.sampleRate * numChannels / 8).toLong()
                val bits = if (audioConfig.audioFormat == 3) 8 else 16
                // Each length and rate is stored as four bytes, lowest first, by shifting and
                // masking with 255; 88200 becomes 136, 88, 1, 0.
                val header = byteArrayOf(82, 73, 70, 70, (totalDataLen and 255L).toByte(), (totalDataLen shr 8 and 255L).toByte(), (totalDataLen shr 16 and 255L).toByte(), (totalDataLen shr 24 and 255L).toByte(), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, numChannels.toByte(), 0, (sampleRate and 255L).toByte(), (sampleRate shr 8 and 255L).toByte(), (sampleRate shr 16 and 255L).toByte(), (sampleRate shr 24 and 255L).toByte(), (byteRate and 255L).toByte(), (byteRate shr 8 and 255L).toByte(), (byteRate shr 16 and 255L).toByte(), (byteRate shr 24 and 255L).toByte(), ((bits / 8) * numChannels).toByte(), 0, bits.toByte(), 0, 100, 97, 116, 97, (totalAudioLen and 255L).toByte(), (totalAudioLen shr 8 and 255L).toByte(), (totalAudioLen shr 16 and 255L).toByte(), (totalAudioLen shr 24 and 255L).toByte())
                // Writing from offset 0 replaces the first 44 bytes in place and leaves the
                // recorded samples after them untouched.
                val raf = RandomAccessFile(File(filePath), "rw")
                raf.seek(0L)
                raf.write(header)
                raf.close()
            }
        }
        // postValue lets this run off the main thread; the posted path is audioPath, not the
        // recorder's filePath, and both posts happen even when nothing was recording.
        this.viewModel.audioPathData.postValue(File(this.audioPath))
        this.viewModel.isRecordingData.postValue(false)
        this.audioRecorder = null
    }

    /** The dispatchers under the name the record toggle uses. */
    val dispatcher: DispatchersProvider get() = dispatchers

    companion object {
        const val INITIAL_STATE = 0
    }
}
