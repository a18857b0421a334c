/*
 * Gathers what an upload needs from a content URI: the pictures directory, a file name and the
 * byte length. It then starts uploadFileToThread with the given stream on the thread view model's
 * scope, so the function returns without waiting for the upload to finish.
 */
package app.chat

import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.viewModelScope
import com.branelor.chat.ui.MessagesThreadFragment
import app.util.getPicturesDirectoryPath
import util.orZero
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.launch

suspend fun MessagesThreadFragment.uploadFileCoroutine(inputStream: InputStream, uri: Uri) {
    threadViewModel.apply {
        val fileDirectory = getPicturesDirectoryPath()
        // Name comes from the last segment of the provider's display name, else the last segment
        // of the URI path, else empty.
        val fileName = requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            cursor.getString(columnIndex)?.substringAfterLast('/')
        } ?: uri.path?.let { File(it).name } ?: ""
        // The length comes from the asset descriptor, which is closed after it is read. A
        // descriptor of unknown length gives -1.
        val contentLength: Long = requireContext().contentResolver.openAssetFileDescriptor(uri, "r")
            ?.use { it.length }.orZero()
        viewModelScope.launch {
            uploadFileToThread(fileName, contentLength, inputStream, fileDirectory)
        }
    }
}
