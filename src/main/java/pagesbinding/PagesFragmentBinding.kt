package pagesbinding

import android.view.View
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import com.branelor.media.pages.ui.PagesViewModel
import com.google.android.material.appbar.MaterialToolbar

/** The binding of pages_fragment: its toolbar and the web view of the page. */
class PagesFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    val toolbar: MaterialToolbar = bindings[1] as MaterialToolbar
    val webView: WebView = bindings[2] as WebView

    var viewModel: PagesViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as View).tag = null
        toolbar.tag = null
        webView.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}
}
