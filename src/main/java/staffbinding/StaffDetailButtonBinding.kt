package staffbinding

import android.view.View
import bindings.RootBinding
import com.google.android.material.button.MaterialButton

/** The binding of staff_detail_button: one contact button of a member's sheet. */
class StaffDetailButtonBinding(view: View) : RootBinding(view) {
    val button: MaterialButton = view as MaterialButton
}
