/*
 * WebViewClient for the document preview that updates the fragment's views from page events. A
 * load error hides the WebView and the progress bar, then shows the broken-link snackbar and the
 * error view. A finished page hides the progress bar, and a zero content height is handled by MIME
 * type.
 */
package documents.ui

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.MimeType
import app.util.showErrorSnackbarRes
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.databinding.DocumentPreviewFragmentBinding
import com.branelor.riodell.R

class PreviewWebViewClient(
    private val fragment: DocumentPreviewFragment,
    private val binding: DocumentPreviewFragmentBinding
) : WebViewClient() {

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        view?.visibility = View.GONE
        // Copies this client's binding view model into the fragment's binding before the error
        // view appears.
        fragment.binding.viewModel = binding.viewModel
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.root.showErrorSnackbarRes(R.string.error_broken_link)
        fragment.binding.errorView.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.binding.progressBar.visibility = View.GONE
        // A document with no MIME type falls back to the UNDEFINED string, which does not take the
        // PDF branch unless it matches PDF.
        val mimeType = fragment.args.document.mimeType ?: MimeType.UNDEFINED.toString()

        // A PDF whose page finished with zero content height is reloaded. Other types show the
        // broken-link error.
        if (view?.contentHeight == 0) {
            if (MimeType.PDF.matches(mimeType)) {
                view?.reload()
            } else {
                fragment.binding.root.showErrorSnackbarRes(R.string.error_broken_link)
                fragment.binding.errorView.visibility = View.VISIBLE
            }
        }
    }
}
