/*
 * Finds the members screen's toolbar and member list once, by id, in the inflated view.
 */
package app.chat.binding

import android.view.View
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R

/** The binding of messages_thread_members_fragment; the fragment fills its views. */
class MessagesThreadMembersFragmentBinding(view: View) : RootBinding(view) {
    /**
     * A missing id fails here at construction.
     */
    val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    val membersRecyclerView: RecyclerView = view.findViewById(R.id.membersRecyclerView)
}
