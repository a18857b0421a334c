package la

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import bindings.RootBinding
import com.branelor.media.forms.ui.FormsViewModel

/** The binding of forms_fragment: the form's intro, its fields, the send button and the outcome. */
class FormsFragmentBinding(view: View) : RootBinding(view, 6) {
    val introTitle = views[1] as TextView
    val introDescription = views[2] as TextView
    val fields = views[3] as LinearLayout
    val sendButton = views[4] as Button
    val message = views[5] as TextView

    var viewModel: FormsViewModel? = null
}
