package databinding

import android.view.View
import android.widget.Button
import bindings.RootBinding
import com.branelor.attachments.LinkEditText

/** The binding of google_drive_link_dialog_fragment: the link typed and its Add button. */
class GoogleDriveLinkDialogFragmentBinding(view: View) : RootBinding(view, 3) {
    val insertLinkEditText = views[1] as LinkEditText
    val addButton = views[2] as Button
}
