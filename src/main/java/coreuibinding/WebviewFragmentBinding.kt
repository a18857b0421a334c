/*
 * Binds the webview_fragment layout, looking up its toolbar and web view once when the binding is
 * built, so callers reach both through fields.
 */
package coreuibinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding
import com.branelor.riodell.R

/** The views of webview_fragment that WebViewFragment sets: its toolbar and the web view. */
class WebviewFragmentBinding(view: View) : RootBinding(view) {
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    val webView: WebView = view.findViewById(R.id.webView)

    companion object {
        // The parent supplies layout params; attachToParent decides whether the inflated root is
        // also added to it.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebviewFragmentBinding =
            WebviewFragmentBinding(inflater.inflate(R.layout.webview_fragment, parent, attachToParent))
    }
}
