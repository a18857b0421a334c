package documentsbinding

import android.view.View
import bindings.RootBinding

/** The binding of documents_folder_item, which maps only its root. */
class DocumentsFolderItemBinding(view: View) : RootBinding(view)
