/*
 * Shows notifications as their pages load: PagedListAdapter supplies the items, and each row
 * inflates NotificationsListItemBinding and binds its item at once.
 */
package notificationlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.media.settings.BindingViewHolder
import notifications.Notification
import notificationsbinding.NotificationsListItemBinding

/** The rows of the notifications history, one notification each, as the pages load. */
class NotificationsAdapter : PagedListAdapter<Any, BindingViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(NotificationsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // getItem is null for a row not yet loaded; the nullable cast keeps it, and the binding
        // then clears both texts.
        holder.binding.item = getItem(position) as Notification?
        holder.binding.executePendingBindings()
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Both checks use equality, so an edited notification is diffed as removed and
            // inserted rather than changed.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
