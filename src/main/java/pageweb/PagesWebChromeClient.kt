package pageweb

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.branelor.media.pages.ui.PagesFragment

/**
 * Opens the system file chooser when a page asks for a file (request 100); the fragment answers
 * the page's callback with the result.
 */
class PagesWebChromeClient(private val fragment: PagesFragment) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A chooser still open is answered with nothing before the new one takes its place.
        fragment.fileChooserCallback?.onReceiveValue(null)
        fragment.fileChooserCallback = filePathCallback
        fragment.startActivityForResult(fileChooserParams.createIntent(), 100)
        return true
    }
}
