package streambindings

import android.view.View
import bindings.RootBinding

/** The binding of assignment_stream_list_item, whose views the stream adapter fills. */
class AssignmentStreamListItemBinding(view: View) : RootBinding(view)
