package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bindings.RootBinding

/**
 * The binding of expandable_attachment_list, a merge layout whose two views ExpandableAttachmentList
 * holds: the rows of the files shown, and the word that shows them all or folds them again.
 */
class ExpandableAttachmentListBinding(roots: Array<View>) : RootBinding(roots[0], mapBindings(null, roots, 2, null, null)) {
    val rows: LinearLayout = views[0] as LinearLayout
    val expandToggle: TextView = views[1] as TextView
}

/** The binding of expandable_attachment_list_item: one file's name. */
class ExpandableAttachmentListItemBinding(view: View) : RootBinding(view) {
    val nameText: TextView = views[0] as TextView
}
