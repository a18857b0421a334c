package pagesbinding

import android.view.View
import android.webkit.WebView
import bindings.RootBinding
import com.branelor.media.pages.ui.PagesViewModel
import com.google.android.material.appbar.MaterialToolbar

/** The binding of pages_fragment: its toolbar and the web view of the page. */
class PagesFragmentBinding(view: View) : RootBinding(view, 3) {
    val toolbar = views[1] as MaterialToolbar
    val webView = views[2] as WebView

    var viewModel: PagesViewModel? = null
}
