package app.chat.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.databinding.ViewDataBinding
import com.branelor.riodell.R

/** The binding of fragment_report_message; the fragment fills its views, nothing is bound. */
class FragmentReportMessageBinding(view: View) : ViewDataBinding(null, view, 0) {
    val reasonGroup: RadioGroup = view.findViewById(R.id.reasonGroup)
    val reasonInput: EditText = view.findViewById(R.id.reasonInput)
    val submitButton: Button = view.findViewById(R.id.submitButton)
    val cancelButton: Button = view.findViewById(R.id.cancelButton)

    init {
        view.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}
}
