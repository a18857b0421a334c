package documentsbinding

import android.view.View
import bindings.RootBinding

/** The binding of documents_file_item, which maps only its root. */
class DocumentsFileItemBinding(view: View) : RootBinding(view)
