package app.chat.binding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R

/** The binding of messages_thread_members_fragment; the fragment fills its views, nothing is bound. */
class MessagesThreadMembersFragmentBinding(view: View) : ViewDataBinding(null, view, 0) {
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    val membersRecyclerView: RecyclerView = view.findViewById(R.id.membersRecyclerView)

    init {
        view.tag = null
        setRootTag(view)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}
}
