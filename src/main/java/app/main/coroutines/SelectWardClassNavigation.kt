package app.main.coroutines

import androidx.core.os.bundleOf
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R

/**
 * Opens the class-side ward selection graph with isGuardian false, as OpenSelectWardClassNav does
 * for an event not yet handled.
 */
fun openSelectWardClassNav(activity: MainActivity) {
    MainActivity.navigateTo(activity, R.id.select_ward_class_nav_graph, bundleOf("isGuardian" to false), 4)
}
