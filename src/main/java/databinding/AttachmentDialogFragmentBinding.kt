package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import bindings.RootBinding

/** The binding of attachment_dialog_fragment: the limits line and the four ways to attach. */
class AttachmentDialogFragmentBinding(view: View) : RootBinding(view, 6) {
    val limitsText = views[1] as TextView
    val photosButton = views[2] as Button
    val filesButton = views[3] as Button
    val webLinkButton = views[4] as Button
    val googleDriveLinkButton = views[5] as Button
}
