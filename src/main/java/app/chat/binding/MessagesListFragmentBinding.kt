/*
 * Builds the messages list binding from the array that mapBindings returns, clears the views' tags
 * and keeps a single dirty flag. No variable is bound, so running the bindings only resets that
 * flag.
 */
package app.chat.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The binding of messages_list_fragment; the fragment fills its views, nothing is bound. */
class MessagesListFragmentBinding private constructor(view: View, bindings: Array<Any?>) : FragmentMessagesBinding(
    view, bindings[1] as RecyclerView, bindings[2] as View, bindings[3] as View, bindings[4] as View, bindings[5] as android.widget.TextView
) {
    /**
     * Starts at -1, with all bits set, until the init block's invalidateAll sets it to 1.
     */
    private var mDirtyFlags: Long = -1L

    /**
     * Six slots are mapped: slot 0 is the root, and slots 1 to 5 become the five views that the
     * superclass takes, in that order.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 6, null, null))

    init {
        (bindings[0] as View).tag = null
        listOf(messagesRecyclerView, tvNoMessages, tvCreateMessage, wlpProgressList, messageText).forEach { it.tag = null }
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        // There is nothing to bind, so a rebind only clears the flag.
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        // Any nonzero value marks a rebind as pending.
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }
}
