/*
 * Shows a list of ClassMenuItem rows. onCreateViewHolder inflates one ItemClassBinding per row,
 * and onBindViewHolder fills in its title and click handler. The shared DIFF_CALLBACK, built with
 * type 0, decides how list updates are diffed.
 */
package app.tallera.lambdas

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import classesmenubinding.ItemClassBinding
import com.branelor.app.tallera.lambdas.ClassMenuItem
import com.branelor.riodell.R

class ClassMenuAdapter(
    val onSelectClassListener: SelectClassSheetLambda
)
    : ListAdapter<ClassMenuItem, RecyclerView.ViewHolder>(DIFF_CALLBACK.typed()) {

    companion object {
        /**
         * Type 0 makes items match on full equality and contents match on the id field alone.
         */
        val DIFF_CALLBACK: MultiTypeDiffCallback = MultiTypeDiffCallback(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a ClassMenuViewHolder for every
        // viewType.
        with(holder as ClassMenuViewHolder) {
            val classMenu = getItem(position)
            val title = binding.title
            title.text = classMenu.title
            title.contentDescription = classMenu.title
            val context = title.context
            val color = ContextCompat.getColor(context, R.color.primaryBlack)
            title.setTextColor(color)

            // The handler is replaced on each bind, so a recycled row reports its current item
            // rather than the one it showed before.
            binding.container.setOnClickListener {
                listener.invoke(classMenu)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemClassBinding.inflate(inflater,parent, false)
        return ClassMenuViewHolder(this, binding)
    }
}
