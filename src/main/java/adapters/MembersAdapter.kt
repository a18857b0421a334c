/*
 * Shows each member's full name and role in a messages_thread_item row. The row's author view
 * holds the name and its content view holds the role, so no separate member layout is used.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.forms.ui.OptionDiffCallback
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.riodell.R

/** A thread's members: each one's name and role. */
class MembersAdapter : ListAdapter<Any, MembersAdapter.Holder>(OptionDiffCallback()) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.messageAuthor)
        val role: TextView = view.findViewById(R.id.messageContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_thread_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Items are held as Any, but every bound item must be a RecipientUI. Anything else makes
        // this cast throw a ClassCastException.
        val member = getItem(position) as RecipientUI
        holder.name.text = member.fullName
        holder.role.setText(member.role)
    }
}
