/*
 * Keeps a feature row's binding and owning FeatureAdapter, used when binding and handling clicks.
 */
package app.velvorio

import androidx.recyclerview.widget.RecyclerView
import common.FragmentBinding

class FeatureViewHolder(val adapter: FeatureAdapter, val binding: FragmentBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
