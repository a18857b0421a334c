/*
 * Builds and fills the rows of a list of classes. onCreateViewHolder inflates the row layout and
 * looks up the name text and the badge by id, throwing if either is absent. onBindViewHolder takes
 * an ItemBasic at each position, sets its name and shows or hides the badge by its notification
 * count. It also attaches a click listener that gets the holder's adapter and the item. The list
 * diffing comes from the shared DIFF_CALLBACK given to the base adapter.
 */
package app.velvorio

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.tallera.lambdas.DatePickerClickListener
import app.tallera.lambdas.MultiTypeDiffCallback
import bindings.ClassBinding
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.riodell.R
import common.BaseListAdapter
import util.isPositive
import items.ItemBasic

class ClassAdapter(val viewModel: VelvoRioViewModel) :
    BaseListAdapter(DIFF_CALLBACK, 1) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = MultiTypeDiffCallback(22)
    }

    override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rooms_menu_class, parent, false)
        // Id of the child looked up last, reported if it is missing
        var missingId = R.id.tv_rooms_menu_class_name_item
        // Lookups run in order, name first and then badge, and missingId is reset before each one.
        // If the name is found but the badge is missing, the exception names the badge id.
        val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_rooms_menu_class_name_item) as TextView?
        if (name != null) {
            missingId = R.id.tv_rooms_menu_class_notifications_badge
            val badge = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_rooms_menu_class_notifications_badge)
            if (badge != null) {
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val layout = view as ConstraintLayout
                val binding = ClassBinding(layout, name, badge, 23)
                return ClassViewHolder(this, binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ClassViewHolder
        // Every list entry must be an ItemBasic, or this cast throws.
        val item = getItem(position) as ItemBasic

        holder.binding.apply {
            (tvVelvoRioClassNameItem as TextView).text = item.name

            (tvVelvoRioClassNotificationsBadge as View).also {
                // GONE rather than INVISIBLE frees the badge's space. A count of 3 makes it
                // VISIBLE, and 0 hides it.
                it.visibility = if (item.notificationCount.isPositive()) View.VISIBLE else View.GONE
            }

            (root as ConstraintLayout).setOnClickListener(DatePickerClickListener(10, holder.adapter, item))
        }
    }
}
