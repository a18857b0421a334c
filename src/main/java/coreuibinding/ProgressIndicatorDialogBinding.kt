package coreuibinding

import android.view.View
import bindings.RootBinding

/** The binding of progress_indicator_dialog, which the core UI module's mapper names. No screen reads a view or sets a variable on it, so it maps only the root. */
class ProgressIndicatorDialogBinding(view: View) : RootBinding(view)
