/*
 * Lists the choices of one question in a RecyclerView, with the same row layout for every item,
 * picked by the itemViewType passed in. Single-choice rows (type 1) are styled directly in
 * onBindViewHolder: background and end check icon are tinted with brandColor, and a tap forwards
 * the Choice to itemClick. Multiple-selection rows (type 3) hand their Choice to
 * SelectionViewHolder.bind. Rows are diffed by the choice's option alone.
 */
package app.forms.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.forms.databinding.MultipleOptionListItemBinding
import app.forms.databinding.MultipleSelectionItemBinding
import app.utils.isValidForNativeApp
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.details.models.Choice
import com.branelor.media.forms_v2.details.models.ItemDefault
import com.branelor.riodell.R

class MultipleChoiceAdapter(
    val itemViewType: Int,
    question: ItemDefault,
    val brandColor: String,
    viewModel: FormV2DetailsViewModel,
    itemClick: (Choice) -> Unit

) : ListAdapter<Choice, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Kept as a property so that view holders can reach it through their parentAdapter.
     */
    val itemClickListener = itemClick

    /**
     * Any viewType other than 1 or 3 throws IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SINGLE_MULTIPLE_CHOICE ->
                ChatDomainMapper(
                    this, MultipleOptionListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            VIEW_TYPE_MULTIPLE_CHOICE ->
                SelectionViewHolder(
                    this, MultipleSelectionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            else -> error("Illegal view type")
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatDomainMapper) {
            getItem(position).let {
                holder.binding.question = it
                if (holder.parentAdapter.brandColor.isValidForNativeApp()) {
                    // The checked and unchecked states both map to brandColor, so the option's
                    // background tint is the same whether or not it is checked.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(holder.parentAdapter.brandColor),
                        Color.parseColor(holder.parentAdapter.brandColor)
                    )
                    val colors2 = intArrayOf(
                        Color.WHITE
                    )
                    val check_color = ColorStateList(states, colors)
                    // White tint for the inner check icon, listed for the checked state only.
                    val check2_color = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_checked)
                        ), colors2
                    )
                    holder.binding.optionTv.backgroundTintList = check_color
                    //set end drawable color dynamically
                    val check = ContextCompat.getDrawable(
                        holder.binding.root.context, R.drawable.ic_check_square
                    )
                    val check2 =
                        ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_check)
                    check?.setTintList(check_color)
                    check2?.setTintList(check2_color)

                    // Layer 1, the white check, is drawn over layer 0, the tinted square. Each
                    // layer's four insets offset that icon's bounds within the combined drawable.
                    val layer = LayerDrawable(arrayOf(check, check2))
                    layer.setLayerInset(0, -37 - 13, -44 + 12, -17 - 183, -22 - 78);
                    layer.setLayerInset(1, -37 - 6, -12 - 10, -16 + 13, -10 - 8);

                    // Relative placement puts the icon on the end side, which is the left in
                    // right-to-left layouts.
                    holder.binding.optionTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, layer, null)
                }
                // The lambda captures the Choice of this bind, so after recycling, itemClick
                // receives the row's current item.
                holder.binding.optionTv.setOnClickListener { _ ->
                    holder.parentAdapter.itemClickListener(it)
                }

            }
        } else if (holder is SelectionViewHolder) {
            getItem(position).let {
                holder.bind(it)


            }
        }

    }

    /**
     * Every position returns the constructor's itemViewType, so one adapter never mixes the two
     * row kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    companion object {
        internal const val VIEW_TYPE_SINGLE_MULTIPLE_CHOICE = 1
        internal const val VIEW_TYPE_MULTIPLE_CHOICE = 3
        /**
         * Items and contents both match on option alone, so a Choice that changes only in other
         * fields is not rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Choice>() {
            override fun areItemsTheSame(
                oldItem: Choice,
                newItem: Choice
            ) = oldItem.option == newItem.option

            override fun areContentsTheSame(
                oldItem: Choice,
                newItem: Choice
            ) = oldItem.option == newItem.option
        }
    }
}
