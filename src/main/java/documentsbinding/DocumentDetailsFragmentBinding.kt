package documentsbinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import bindings.RootBinding

/** The binding of document_details_fragment: the document's fields and the button that follows its file. */
class DocumentDetailsFragmentBinding(view: View) : RootBinding(view, 8) {
    val name: TextView = views[1] as TextView
    val description: TextView = views[2] as TextView
    val path: TextView = views[3] as TextView
    val updatedAt: TextView = views[4] as TextView
    val owner: TextView = views[5] as TextView
    val size: TextView = views[6] as TextView
    val followButton: Button = views[7] as Button
}
