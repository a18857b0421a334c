/*
 * Finds the report screen's reason choices, written reason and submit and cancel buttons once, by
 * id, in the inflated view.
 */
package app.chat.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of fragment_report_message; the fragment fills its views. */
class FragmentReportMessageBinding(view: View) : RootBinding(view) {
    /**
     * A missing id fails here at construction, since each field is non-null.
     */
    val reasonGroup: RadioGroup = view.findViewById(R.id.reasonGroup)
    val reasonInput: EditText = view.findViewById(R.id.reasonInput)
    val submitButton: Button = view.findViewById(R.id.submitButton)
    val cancelButton: Button = view.findViewById(R.id.cancelButton)
}
