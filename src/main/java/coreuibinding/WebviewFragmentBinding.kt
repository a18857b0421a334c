package coreuibinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.branelor.riodell.R

/** The views of webview_fragment that WebViewFragment sets: its toolbar and the web view. */
class WebviewFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val webView: WebView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebviewFragmentBinding {
            val root = inflater.inflate(R.layout.webview_fragment, parent, attachToParent)
            return WebviewFragmentBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webView))
        }
    }
}
