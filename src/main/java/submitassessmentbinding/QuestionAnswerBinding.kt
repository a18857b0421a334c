package submitassessmentbinding

import android.view.View
import android.widget.TextView
import bindings.RootBinding

/**
 * The binding of a question row: its title (binding_1) and the view that takes the answer
 * (binding_2): a text field, or the group that the choices are put in.
 */
open class QuestionAnswerBinding(view: View) : RootBinding(view, 3) {
    val titleText: TextView = views[1] as TextView
    val answer: View = views[2] as View
}
