package classworkgen

import com.branelor.riodell.R

/** The classwork module's layouts by their data-binding root tag. */
object InnerLayoutIdLookup {
    @JvmField
    val sKeys: HashMap<String, Int> = hashMapOf(
        "layout/assessment_list_item_0" to R.layout.assessment_list_item,
        "layout/assignment_list_item_0" to R.layout.assignment_list_item,
        "layout/classwork_list_fragment_0" to R.layout.classwork_list_fragment,
    )
}
