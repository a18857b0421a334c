package app.audio

import android.media.AudioFormat
import android.media.AudioRecord
import app.util.DispatchersProvider
import java.io.FileOutputStream

/**
 * Records the microphone (through Android's [AudioRecord], which the voice-memo sheet opens) into
 * a WAV file at [filePath]: 44 header bytes, which the sheet fills in once the length is known,
 * then the samples as they are read.
 */
class AudioRecorder(val filePath: String, val dispatchers: DispatchersProvider) {

    /** The recording's format: rate, channel layout and sample encoding. */
    class Config(
        var sampleRate: Int = 44_100,
        var channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
        var audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    )

    val config = Config()
    val audioConfig: Config get() = config

    var audioRecorder: AudioRecord? = null

    /** Once set false, nothing more is written, so the sheet can measure the file. */
    @Volatile var isRecording = false
        set(value) = synchronized(this) { field = value }

    /** Writes what the microphone gives until recording stops. */
    fun recordAudioLoop() {
        val record = audioRecorder ?: return
        val buffer = ByteArray(AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat).coerceAtLeast(1024))
        FileOutputStream(filePath).use { out ->
            out.write(ByteArray(44))
            while (isRecording) {
                val read = record.read(buffer, 0, buffer.size)
                synchronized(this) { if (isRecording && read > 0) out.write(buffer, 0, read) }
                if (read <= 0) Thread.sleep(10)
            }
        }
    }
}
