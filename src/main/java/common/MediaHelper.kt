package common

import android.content.Context
import android.net.Uri
import java.net.URL

/** Saves a file from the network into a document the user picked. */
class MediaHelper(private val context: Context) {

    /** Copies [url] into [destination] on a background thread; nothing happens without a destination. */
    fun saveFile(url: String, destination: Uri?) {
        destination ?: return
        Thread {
            runCatching {
                URL(url).openStream().use { input ->
                    context.contentResolver.openOutputStream(destination)?.use { input.copyTo(it) }
                }
            }
        }.start()
    }
}
