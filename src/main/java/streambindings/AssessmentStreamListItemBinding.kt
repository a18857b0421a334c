package streambindings

import android.view.View
import bindings.RootBinding

/** The binding of assessment_stream_list_item, whose views the stream adapter fills. */
class AssessmentStreamListItemBinding(view: View) : RootBinding(view)
