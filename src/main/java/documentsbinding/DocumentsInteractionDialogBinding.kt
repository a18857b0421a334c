package documentsbinding

import android.view.View
import bindings.RootBinding

/** The binding of documents_interaction_dialog, which maps only its root. */
class DocumentsInteractionDialogBinding(view: View) : RootBinding(view)
