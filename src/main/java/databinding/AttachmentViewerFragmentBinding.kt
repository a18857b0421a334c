package databinding

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of attachment_viewer_fragment: the viewer's toolbar and the file's view. */
class AttachmentViewerFragmentBinding(view: View) : RootBinding(view) {
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    val attachmentView: WebView = view.findViewById(R.id.attachmentView)
}
