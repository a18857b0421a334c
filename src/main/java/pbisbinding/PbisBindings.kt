/*
 * Gives the behaviour screens typed views: each class fetches its tagged views with
 * PbisBinding.find and casts them by index when built, so a layout whose tags differ in order or
 * type fails at construction. The count passed to find is one more than the highest index used,
 * because index 0 is the root.
 */
package pbisbinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import databinding.FragmentBehaviorBinding

/** The binding of behavior_fragment. */
class BehaviorFragmentBinding(view: View) : FragmentBehaviorBinding(view, PbisBinding.find(view, 4))

/** The binding of student_overview_fragment. */
class StudentOverviewFragmentBinding(view: View) : PbisBinding(view, find(view, 9)) {
    /**
     * find(view, 9) yields indices 0 to 8; the eight casts below take 1 through 8.
     */
    val loadingIndicator = views[1] as ProgressBar
    val contentContainer = views[2] as LinearLayout
    val ivAvatar = views[3] as ImageView
    val studentName = views[4] as TextView
    val studentPoints = views[5] as TextView
    val emptyView = views[6] as TextView
    val behaviorList = views[7] as RecyclerView
    val rewardsList = views[8] as RecyclerView
}

/** The binding of behavior_activity_log_fragment. */
class BehaviorActivityLogFragmentBinding(view: View) : PbisBinding(view, find(view, 6)) {
    val loadingIndicator = views[1] as ProgressBar
    val contentContainer = views[2] as LinearLayout
    val activityHeader = views[3] as TextView
    val emptyView = views[4] as TextView
    val activityList = views[5] as RecyclerView
}

/** The binding of student_notes_fragment. */
class StudentNotesFragmentBinding(view: View) : PbisBinding(view, find(view, 5)) {
    val loadingIndicator = views[1] as ProgressBar
    val emptyView = views[2] as TextView
    val notesList = views[3] as RecyclerView
    val addNoteButton = views[4] as Button
}

/** The binding of activity_log_list_item. */
class ActivityLogListItemBinding(view: View) : PbisBinding(view, find(view, 4)) {
    /**
     * A tag missing from the layout leaves null in its slot, which the non-null cast rejects with
     * an exception.
     */
    val incentiveName = views[1] as TextView
    val createdBy = views[2] as TextView
    val points = views[3] as TextView
}

/** The binding of redeemable_reward_list_item. */
class RedeemableRewardListItemBinding(view: View) : PbisBinding(view, find(view, 3)) {
    /**
     * find(view, 3) leaves room for the root and these two texts only.
     */
    val name = views[1] as TextView
    val points = views[2] as TextView
}

/** The binding of student_note_list_item. */
class StudentNoteListItemBinding(view: View) : PbisBinding(view, find(view, 4)) {
    val content = views[1] as TextView
    val createdBy = views[2] as TextView
    val sendButton = views[3] as Button
}
