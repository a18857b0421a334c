package staffbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of staff_detail_element: the member's sheet, with a row of contact buttons. */
class StaffDetailElementBinding(view: View) : RootBinding(view) {
    val name: TextView = view.findViewById(R.id.tv_staff_detail_name)
    val title: TextView = view.findViewById(R.id.tv_staff_detail_title)
    val buttons: LinearLayout = view.findViewById(R.id.ll_staff_detail_buttons)
}
