/*
 * Reacts to the record and play toggles of the audio message fragment, picked by kind: 0 drives
 * recording and any other value playback. Both act only on a change of state checked against
 * viewModel.wasRunning: checking while not running starts, unchecking while running stops, and
 * other combinations do nothing. Starting a recording clears the previous file, builds a new
 * AudioRecorder at a timestamped path, starts the chronometer and launches the capture loop on
 * Dispatchers.IO in the fragment's lifecycleScope. Without microphone permission, the toggle is
 * reset and a permission request is launched.
 */
package app.chat

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.audio.AudioRecorder
import util.isTrue
import com.branelor.chat.ui.RecordAudioMessageFragment
import com.branelor.riodell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordAudioCheckedListener(
    val fragment: RecordAudioMessageFragment,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> { // Record toggle button
                if (isChecked && !fragment.viewModel.wasRunning.value.isTrue()) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        fragment.viewModel.isRunning.value = true
                        // Removes the previous recording before a new path is chosen. Each delete
                        // has its own try, so a failure in one still lets the other run, and
                        // errors are dropped.
                        fragment.viewModel.recordedFile.value?.let { file ->
                            // Delete existing recorded file
                            try {
                                if (file.isDirectory) file.deleteRecursively()
                            } catch (_: Exception) {
                            }
                            try {
                                file.delete()
                            } catch (_: Exception) {
                            }
                        }
                        // The file name holds a timestamp with HH, a 24-hour field, so recordings
                        // twelve hours apart on the same day get different names.
                        fragment.audioPath = fragment.requireActivity().getExternalFilesDir("/")?.absolutePath + "/Recording_" + SimpleDateFormat(
                            "yyyy_MM_dd_HH_mm_ss",
                            Locale.getDefault()
                        ).format(Date()) + ".wav"
                        // A new recorder is made for every start, and its sample rate must be set
                        // here, before the AudioRecord below reads config.sampleRate.
                        fragment.audioRecorder = AudioRecorder(fragment.audioPath, fragment.dispatcher).apply {
                            config.sampleRate = 44_100
                        }

                        fragment.binding.recordingChronometer.apply {
                            // The base is set to now so the chronometer counts from 00:00.
                            base = SystemClock.elapsedRealtime()
                            start()
                        }

                        fragment.audioRecorder?.let { recorder ->
                            val scope = fragment.lifecycleScope
                            val context = fragment.requireContext()
                            val currentRecord = recorder.audioRecorder
                            // Nothing to do while an initialized recorder already exists
                            if (currentRecord == null || currentRecord.state != AudioRecord.STATE_INITIALIZED) {
                                // Permission is checked again; if it is missing, only a toast is
                                // shown and nothing records.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                                    != PackageManager.PERMISSION_GRANTED
                                ) {
                                    Toast.makeText(
                                        context,
                                        R.string.recorder_permission_not_allowed_message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    // The buffer size is the minimum that getMinBufferSize reports
                                    // for the same rate, channel config and format.
                                    recorder.audioRecorder = AudioRecord(
                                        MediaRecorder.AudioSource.MIC,
                                        recorder.config.sampleRate,
                                        recorder.config.channelConfig,
                                        recorder.config.audioFormat,
                                        AudioRecord.getMinBufferSize(
                                            recorder.config.sampleRate,
                                            recorder.config.channelConfig,
                                            recorder.config.audioFormat
                                        )
                                    )
                                    // The session id of the new recorder is read but not kept
                                    recorder.audioRecorder?.audioSessionId

                                    // isRecording is set before recording starts and before the
                                    // loop launches on Dispatchers.IO. The loop runs in
                                    // lifecycleScope, so its coroutine is cancelled when the
                                    // fragment's lifecycle is destroyed.
                                    recorder.isRecording = true
                                    recorder.audioRecorder?.startRecording()
                                    scope.launch(Dispatchers.IO) {
                                        recorder.recordAudioLoop()
                                    }
                                }
                            }
                        }
                    } else {
                        // Both branches do the same thing: uncheck the toggle and ask for
                        // RECORD_AUDIO. Unchecking calls this listener again with isChecked false,
                        // and since wasRunning is not true, that call does nothing.
                        val isPermissionInitiallyDenied = fragment
                            .shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)

                        if (isPermissionInitiallyDenied) {
                            fragment.binding
                                .recordToggle
                                .isChecked = false
                            fragment.permissionLauncher
                                .launch(Manifest.permission.RECORD_AUDIO)
                        } else {
                            fragment.binding
                                .recordToggle
                                .isChecked = false
                            fragment.permissionLauncher
                                .launch(Manifest.permission.RECORD_AUDIO)
                        }
                    }
                } else if (!isChecked && fragment.viewModel.wasRunning.value.isTrue()) {
                    // Unchecking while a recording runs leaves the stopping to the fragment.
                    fragment.stopRecording()
                }
            }
            else -> { // Play toggle button
                // isRunning is updated after the player call, so it follows play and pause, and a
                // toggle change that matches the current wasRunning state is ignored.
                if (isChecked && !fragment.viewModel.wasRunning.value.isTrue()) {
                    fragment.playerAdapter.play()
                    fragment.viewModel.isRunning.value = true
                } else if (!isChecked && fragment.viewModel.wasRunning.value.isTrue()) {
                    fragment.playerAdapter.pause()
                    fragment.viewModel.isRunning.value = false
                }
            }
        }
    }
}
