/*
 * Holds the open, share, delete and download rows of attachment_options_bottom_sheet_dialog, each
 * looked up by id once, when the binding is built.
 */
package app.chat.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of attachment_options_bottom_sheet_dialog: an attachment's options. */
class AttachmentOptionsBottomSheetDialogBinding(view: View) : RootBinding(view) {
    val optionOpen: View = view.findViewById(R.id.optionOpen)
    val optionShare: View = view.findViewById(R.id.optionShare)
    val optionDelete: View = view.findViewById(R.id.optionDelete)
    val optionDownload: View = view.findViewById(R.id.optionDownload)

    companion object {
        // This binding is inflated through DataBindingUtil rather than through LayoutInflater and
        // the constructor, as the attachment item bindings are.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AttachmentOptionsBottomSheetDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.attachment_options_bottom_sheet_dialog, parent, attachToParent)
    }
}
