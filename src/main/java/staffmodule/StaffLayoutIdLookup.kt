package staffmodule

import com.branelor.riodell.R

/** The staff module's layout tags and the layout each names, for its mapper's getLayoutId. */
object StaffLayoutIdLookup {
    @JvmField
    val keys = hashMapOf(
        "layout/staff_detail_button_0" to R.layout.staff_detail_button,
        "layout/staff_detail_element_0" to R.layout.staff_detail_element,
        "layout/staff_fragment_0" to R.layout.staff_fragment,
        "layout/staff_list_item_0" to R.layout.staff_list_item
    )
}
