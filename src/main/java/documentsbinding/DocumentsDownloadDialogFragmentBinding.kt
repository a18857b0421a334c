/*
 * Binds the download dialog's layout: the file-name label and cancel button come from the views
 * RootBinding collects, and setting file updates the label.
 */
package documentsbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import bindings.RootBinding
import com.branelor.materials.documents.ui.models.DocumentsFileUI
import com.branelor.riodell.R

/** The binding of documents_download_dialog_fragment: the file being downloaded, by its name, and the cancel button. */
class DocumentsDownloadDialogFragmentBinding(view: View) : RootBinding(view, 3) {
    val fileName: TextView = views[1] as TextView
    val cancelButton: Button = views[2] as Button

    var file: DocumentsFileUI? = null
        set(value) {
            field = value
            // Shows the name and extension joined by a dot, so report and pdf give report.pdf; a
            // null file sets the label's text to null.
            fileName.text = value?.let { "${it.fileName}.${it.fileExtension}" }
        }

    companion object {
        fun inflate(inflater: LayoutInflater) =
            DocumentsDownloadDialogFragmentBinding(inflater.inflate(R.layout.documents_download_dialog_fragment, null, false))
    }
}
