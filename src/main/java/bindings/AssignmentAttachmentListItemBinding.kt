package bindings

import android.view.View

/** The binding of assignment_attachment_list_item; no list shows an assignment's attachment row yet. */
class AssignmentAttachmentListItemBinding(view: View) : RootBinding(view)
