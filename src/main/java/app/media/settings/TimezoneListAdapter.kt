/*
 * Lists time zones in a RecyclerView through ListAdapter diffing. Whether a row is checked is read
 * from the fragment's view model each time the row is bound, not from the entry.
 */
package app.media.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.settings.model.TimezoneEntry
import com.branelor.media.settings.ui.TimezoneListFragment
import com.branelor.riodell.R
import settingsbinding.TimezoneListItemBinding

/** The time zone list's rows: each zone's name, the selected one checked; a tap saves the zone tapped. */
class TimezoneListAdapter(private val fragment: TimezoneListFragment) :
    ListAdapter<TimezoneEntry, TimezoneListAdapter.Holder>(object : DiffUtil.ItemCallback<TimezoneEntry>() {
        /**
         * Rows with the same zone name count as the same item.
         */
        override fun areItemsTheSame(oldItem: TimezoneEntry, newItem: TimezoneEntry) = oldItem.name == newItem.name
        /**
         * Data-class equality compares name, utcOffset and canonicalName, so a changed offset
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: TimezoneEntry, newItem: TimezoneEntry) = oldItem == newItem
    }) {

    class Holder(val binding: TimezoneListItemBinding) : RecyclerView.ViewHolder(binding.root)

    // The row is inflated with attachToRoot false because RecyclerView attaches it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.timezone_list_item, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = getItem(position)
        val name = holder.binding.root.findViewById<CheckedTextView>(R.id.timezone_name)
        name.text = entry.name
        /**
         * If selectedTimeZones holds null, the == true check leaves the row unchecked.
         */
        name.isChecked = fragment.viewModel.selectedTimeZones.value?.contains(entry) == true
        /**
         * The listener is set again on every bind, so a recycled row selects its current entry.
         */
        name.setOnClickListener { fragment.viewModel.select(entry) }
    }
}
