package common

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.branelor.riodell.R
import java.net.URL

/** Saves a file from the network into a document the user picked. */
class MediaHelper(private val context: Context) {

    /**
     * Copies [url] into [destination] on a background thread; nothing happens without a destination.
     * A file that can't be fetched or written is told in a toast.
     */
    fun saveFile(url: String, destination: Uri?) {
        destination ?: return
        Thread {
            runCatching {
                URL(url).openStream().use { input ->
                    context.contentResolver.openOutputStream(destination)?.use { input.copyTo(it) }
                }
            }.onFailure {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, R.string.cant_download_file, Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }
}
