package documentsbinding

import android.view.View
import bindings.RootBinding

/** The binding of document_details_fragment, which maps only its root. */
class DocumentDetailsFragmentBinding(view: View) : RootBinding(view)
