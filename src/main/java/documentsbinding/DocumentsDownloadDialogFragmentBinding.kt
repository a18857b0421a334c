package documentsbinding

import android.view.View
import bindings.RootBinding

/** The binding of documents_download_dialog_fragment, which maps only its root. */
class DocumentsDownloadDialogFragmentBinding(view: View) : RootBinding(view)
