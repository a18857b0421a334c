/*
 * Builds and fills the rows of a feature list, where each row reflects an ItemWithType and whether
 * it is selected. onCreateViewHolder requires three children in order: badge, icon checkbox and
 * name. It throws a NullPointerException that names the first one missing. onBindViewHolder bolds
 * the name, checks the icon and highlights the row background when the item is selected, and shows
 * the notification count on the badge. Every visual property is set on both branches, because
 * recycled holders would otherwise keep the previous row's look.
 */
package app.velvorio

import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.tallera.lambdas.DatePickerClickListener
import app.tallera.lambdas.MultiTypeDiffCallback
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.core_ui.customviews.BadgeView
import com.branelor.riodell.R
import common.BaseListAdapter
import common.FragmentBinding
import util.isPositive
import util.orZero
import items.ItemWithType

class FeatureAdapter(val viewModel: VelvoRioViewModel) :
    BaseListAdapter(DIFF_CALLBACK, 1) {
    companion object {
        @JvmField
        val DIFF_CALLBACK = MultiTypeDiffCallback(21)
    }

    override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rooms_menu_class_feature, parent, false)
        // Id of the child looked up last, reported if it is missing
        var missingId = R.id.badge_rooms_menu_feature_item_notifications
        // missingId always holds the id of the lookup in progress. The exception therefore reports
        // exactly which child failed.
        val badge = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.badge_rooms_menu_feature_item_notifications) as BadgeView?
        if (badge != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.iv_rooms_menu_feature_item_icon
            val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_rooms_menu_feature_item_icon) as AppCompatCheckBox?
            if (icon != null) {
                missingId = R.id.tv_rooms_menu_feature_item_name
                val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_rooms_menu_feature_item_name) as TextView?
                if (name != null) {
                    val binding = FragmentBinding(layout, badge, layout, icon, name, 9)
                    return FeatureViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FeatureViewHolder
        // Entries must be ItemWithType, or the cast throws ClassCastException.
        val item = getItem(position) as ItemWithType
        with(holder.binding) {
            (tvVelvoRioFeatureItemName as TextView).also {
                it.text = item.name

                if (item.selected) {
                    // Passing the current typeface keeps its family and only adds the bold style.
                    it.setTypeface(it.typeface, Typeface.BOLD)
                } else {
                    // A recycled row may still carry a bold typeface. Passing it with NORMAL alone
                    // would not clear that, so a normal-style variant is created first.
                    it.setTypeface(
                        Typeface.create(it.typeface, Typeface.NORMAL),
                        Typeface.NORMAL
                    )
                }
            }
            (badgeVelvoRioFeatureItemNotifications as BadgeView).setBadgeCount(
                item.notificationCount.takeIf { it.isPositive() }.orZero()
            )

            (ivVelvoRioFeatureItemIcon as AppCompatCheckBox).also {
                // The icon is drawn as the checkbox background, and its checked state mirrors the
                // selection.
                it.setBackgroundResource(item.icon)
                it.isChecked = item.selected
            }

            root.also {
                if (item.selected) {
                    it.setBackgroundResource(R.drawable.bg_square_rounded_corners_8pd_color_white_alpha_20)
                } else {
                    // The background is reset to transparent so a recycled row drops an earlier
                    // highlight.
                    it.setBackgroundColor(
                        ContextCompat.getColor(
                            it.context,
                            android.R.color.transparent
                        )
                    )
                }
                // A new listener is made on each bind, so it captures the item currently at this
                // position.
                it.setOnClickListener(
                    DatePickerClickListener(
                        9,
                        holder.adapter,
                        item
                    )
                )
            }
        }
    }
}
