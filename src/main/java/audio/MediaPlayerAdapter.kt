package audio

import android.content.Context
import android.media.MediaPlayer
import java.io.File

/** Plays the last voice memo recorded back, telling [listener] its length and its end. */
class MediaPlayerAdapter(private val context: Context) {
    var mediaPlayer: MediaPlayer? = null
    var listener: SeekBarListener? = null
    private var loaded: File? = null

    /** Plays the newest recording (the sheet's files, Recording_…), from where it was paused. */
    fun play() {
        val newest = context.getExternalFilesDir("/")?.listFiles { file -> file.name.startsWith("Recording_") }
            ?.maxByOrNull { it.lastModified() } ?: return
        if (mediaPlayer == null || newest != loaded) {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer().apply {
                setDataSource(newest.path)
                prepare()
                setOnCompletionListener { listener?.onComplete() }
            }
            loaded = newest
            listener?.onDuration(mediaPlayer?.duration ?: 0)
        }
        mediaPlayer?.start()
    }

    fun pause() {
        mediaPlayer?.pause()
    }
}
