package bindings

import android.view.View
import android.webkit.WebView
import com.google.android.material.appbar.MaterialToolbar

/** The binding of preview_google_classroom_fragment: its toolbar and the web view of the item. */
class PreviewGoogleClassroomBinding(view: View) : RootBinding(view, 3) {
    val toolbar = views[1] as MaterialToolbar
    val webView = views[2] as WebView
}
