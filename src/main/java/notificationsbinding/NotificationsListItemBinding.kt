/*
 * Binds one notification's message and date: setting item marks the binding dirty, and bind copies
 * both texts when the pending bindings run.
 */
package notificationsbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import bindings.RootBinding
import com.branelor.riodell.R
import notifications.Notification

/** The binding of notifications_list_item: one notification's message and date. */
class NotificationsListItemBinding(view: View) : RootBinding(view, 3) {
    /**
     * views[0] is the root, so the texts start at index 1.
     */
    val message = views[1] as TextView
    val date = views[2] as TextView

    var item: Notification? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        message.text = item?.message
        date.text = item?.date
    }

    companion object {
        /**
         * Inflates through DataBindingUtil, which builds the binding registered for this layout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationsListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.notifications_list_item, parent, attachToParent)
    }
}
