package classinfo

import com.branelor.riodell.R

/** The class info module's layouts by their data-binding root tag. */
object ClassInfoLayoutIdLookup {
    @JvmField
    val layoutIdMap: HashMap<String, Int> = hashMapOf(
        "layout/class_info_fragment_0" to R.layout.class_info_fragment,
        "layout/teacher_list_item_0" to R.layout.teacher_list_item,
    )
}
