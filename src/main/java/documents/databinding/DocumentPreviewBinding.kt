package documents.databinding

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.branelor.materials.documents.ui.DocumentPreviewViewModel

/**
 * The views of document_preview_fragment that the preview screen reads: its toolbar, the WebView
 * that shows the file, the progress bar and the error view. DocumentPreviewFragmentBinding maps
 * them from the layout.
 */
abstract class DocumentPreviewBinding(
    root: View,
    val toolbar: Toolbar,
    val webView: WebView,
    val progressBar: ProgressBar,
    val errorView: TextView,
) : ViewDataBinding(null, root, 0) {
    var viewModel: DocumentPreviewViewModel? = null
}
