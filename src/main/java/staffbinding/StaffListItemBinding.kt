package staffbinding

import android.view.View
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of staff_list_item: a member's name, and title with department. */
class StaffListItemBinding(view: View) : RootBinding(view) {
    val name: TextView = view.findViewById(R.id.tv_staff_name)
    val title: TextView = view.findViewById(R.id.tv_staff_title)
}
