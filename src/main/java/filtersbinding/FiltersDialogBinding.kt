package filtersbinding

import android.view.View
import bindings.RootBinding

/*
 * The bindings of the filters module's layouts (filters_dialog, its done button and its rows). No
 * screen reads a view or sets a variable on them, so each maps only its root.
 */

class FiltersDialogBinding(view: View) : RootBinding(view)

class FiltersDialogDoneButtonBinding(view: View) : RootBinding(view)

class FiltersDialogItemBinding(view: View) : RootBinding(view)
