/*
 * Keeps a class row's binding and the owning ClassAdapter, which row click listeners receive.
 */
package app.velvorio

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.ClassBinding

class ClassViewHolder(val adapter: ClassAdapter, val binding: ClassBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
