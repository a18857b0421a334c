package streambindings

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.rooms.streams.ui.StreamsViewModel
import com.google.android.material.tabs.TabLayout

/**
 * The binding of streams_fragment: the class's name, the translation note, the notification
 * prompt, the post tabs, the posts and the loading view; the view model is set, nothing is bound
 * from it.
 */
class StreamsFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L
    val streamsTitle: TextView = bindings[1] as TextView
    val translationIcon: TextView = bindings[2] as TextView
    val permissionEmbedded: PermissionEmbedded = bindings[3] as PermissionEmbedded
    val tabLayout: TabLayout = bindings[4] as TabLayout
    val streamsList: RecyclerView = bindings[5] as RecyclerView
    val loadingView: ProgressBar = bindings[6] as ProgressBar

    var viewModel: StreamsViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 7, null, null))

    init {
        (bindings[0] as View).tag = null
        listOf(streamsTitle, translationIcon, permissionEmbedded, tabLayout, streamsList, loadingView).forEach { it.tag = null }
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != VIEW_MODEL_ID) return false
        viewModel = value as StreamsViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }

    companion object {
        /** The variable id the tree's bindings notify for viewModel. */
        const val VIEW_MODEL_ID = 45
    }
}
