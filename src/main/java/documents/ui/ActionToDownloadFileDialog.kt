package documents.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.materials.documents.ui.models.DocumentsFileUI
import com.branelor.riodell.R

/** From the documents to the download dialog (DownloadFileDialogArgs): the file, and whether it is shared once downloaded. */
data class ActionToDownloadFileDialog(val file: DocumentsFileUI, val shareFile: Boolean = false) : NavDirections {
    override val actionId: Int get() = R.id.action_documentsFragment_to_downloadFileDialog

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("file", file)
            putBoolean("share_file", shareFile)
        }
}
