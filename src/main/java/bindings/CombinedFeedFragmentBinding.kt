package bindings

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R

/**
 * The binding of combined_feed_fragment, the feed of live-feed threads and news. The screen scrolls
 * [liveFeedRecyclerView] back to the top for each new page list; nothing is bound by expression.
 */
class CombinedFeedFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    var mDirtyFlags: Long = -1L
    val liveFeedRecyclerView: RecyclerView = bindings[1] as RecyclerView

    constructor(view: View) : this(view, mapBindings(null, view, 2, null, sViewsWithIds))

    init {
        (bindings[0] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L
        }
        requestRebind()
    }

    companion object {
        /** Views held by id rather than by a binding tag: slot 1 is the feed's list. */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.live_feed_recycler_view, 1)
        }
    }
}
