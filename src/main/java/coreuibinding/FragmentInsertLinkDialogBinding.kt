package coreuibinding

import android.view.View
import bindings.RootBinding

/** The binding of fragment_insert_link_dialog, which the core UI module's mapper names. No screen reads a view or sets a variable on it, so it maps only the root. */
class FragmentInsertLinkDialogBinding(view: View) : RootBinding(view)
