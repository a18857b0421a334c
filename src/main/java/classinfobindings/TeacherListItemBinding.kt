package classinfobindings

import android.view.View
import bindings.RootBinding

/** The binding of teacher_list_item, whose views the class info adapter fills. */
class TeacherListItemBinding(view: View) : RootBinding(view)
