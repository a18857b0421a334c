package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

/**
 * Downloads a document's file into the public Downloads folder through Android's DownloadManager
 * and reports the finished download's status to the callback that register set.
 */
class DownloadFileManager {
    /** The receiver of the download's completion; the screen unregisters it with its view. */
    var receiver: BroadcastReceiver? = null

    private var downloadId = -1L

    fun register(context: Context, onStatus: (Any?) -> Unit) {
        val completed = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id != downloadId) return
                onStatus(status(context, id))
            }
        }
        receiver?.let { context.unregisterReceiver(it) }
        receiver = completed
        ContextCompat.registerReceiver(
            context, completed, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED,
        )
    }

    /** The preview's names of register and download. */
    fun download(context: Context, onStatus: (Any?) -> Unit) = register(context, onStatus)

    fun saveToDownloads(context: Context, fileName: String, url: String) = download(context, fileName, url)

    /** Enqueues the file under the given name; spaces in the URL are encoded. */
    fun download(context: Context, fileName: String, url: String) {
        val request = DownloadManager.Request(Uri.parse(url.replace(" ", "%20")))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        downloadId = manager(context).enqueue(request)
    }

    /** The download's DownloadManager status; an unknown download counts as failed. */
    private fun status(context: Context, id: Long): Int =
        manager(context).query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            else DownloadManager.STATUS_FAILED
        }

    private fun manager(context: Context) = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
}
