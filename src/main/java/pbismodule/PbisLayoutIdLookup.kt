/*
 * Maps each data-binding tag of the behaviour module, which is the layout name plus the suffix
 * "_0", to its generated layout resource id, so a lookup by tag gives the layout to inflate.
 */
package pbismodule

import com.branelor.riodell.R

/** The behaviour module's layouts by their data-binding root tag. */
object PbisLayoutIdLookup {
    @JvmField
    val keys: HashMap<String, Int> = hashMapOf(
        "layout/activity_log_list_item_0" to R.layout.activity_log_list_item,
        "layout/behavior_activity_log_fragment_0" to R.layout.behavior_activity_log_fragment,
        "layout/behavior_fragment_0" to R.layout.behavior_fragment,
        "layout/redeemable_reward_list_item_0" to R.layout.redeemable_reward_list_item,
        "layout/student_note_list_item_0" to R.layout.student_note_list_item,
        "layout/student_notes_fragment_0" to R.layout.student_notes_fragment,
        "layout/student_overview_fragment_0" to R.layout.student_overview_fragment,
    )
}
