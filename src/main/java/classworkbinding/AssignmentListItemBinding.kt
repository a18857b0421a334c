package classworkbinding

import android.view.View
import bindings.RootBinding

/** The binding of assignment_list_item, whose views the classwork adapter fills. */
class AssignmentListItemBinding(view: View) : RootBinding(view)
