package streambindings

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import bindings.RootBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.rooms.streams.ui.StreamsViewModel
import com.google.android.material.tabs.TabLayout

/**
 * The binding of streams_fragment: the class's name, the translation note, the notification
 * prompt, the post tabs, the posts and the loading view; the view model is set, nothing is bound
 * from it.
 */
class StreamsFragmentBinding(view: View) : RootBinding(view, 7) {
    val streamsTitle: TextView = views[1] as TextView
    val translationIcon: TextView = views[2] as TextView
    val permissionEmbedded: PermissionEmbedded = views[3] as PermissionEmbedded
    val tabLayout: TabLayout = views[4] as TabLayout
    val streamsList: RecyclerView = views[5] as RecyclerView
    val loadingView: ProgressBar = views[6] as ProgressBar

    var viewModel: StreamsViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != VIEW_MODEL_ID) return false
        viewModel = value as StreamsViewModel?
        return true
    }

    companion object {
        /** The variable id the tree's bindings notify for viewModel. */
        const val VIEW_MODEL_ID = 45
    }
}
