package classworkbinding

import android.view.View
import bindings.RootBinding

/** The binding of assessment_list_item; no list shows an assessment row yet. */
class AssessmentListItemBinding(view: View) : RootBinding(view)
