package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import pbisbinding.PbisBinding

/** The views of behavior_fragment: the class's name, the tabs and the page of the chosen tab. */
abstract class FragmentBehaviorBinding(view: View, views: Array<Any?>) : PbisBinding(view, views) {
    @JvmField val titleText = views[1] as TextView
    @JvmField val tabs = views[2] as TabLayout
    @JvmField val behaviorContainer = views[3] as FrameLayout
}
