package com.branelor.core_ui.customviews.breadcrumb

import app.main.coroutines.ClickHandler
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import breadcrumb.BreadCrumb
import coreuibinding.ItemBreadCrumbBinding
import com.branelor.riodell.R
import android.view.LayoutInflater

/** A path as a row of crumbs, the last one where the user is; [listener] is the screen a crumb's tap is for. */
class BreadCrumbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val recyclerView: RecyclerView? = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    var listener: Any? = null

    init {
        recyclerView?.adapter = BreadCrumbAdapter(this)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setBreadCrumbList(crumbs: MutableList<BreadCrumb>) = (recyclerView?.adapter as BreadCrumbAdapter).updateCrumbs(crumbs)
}

/** The crumbs of [breadCrumbView], each named and followed by a separator but the last. */
class BreadCrumbAdapter(val breadCrumbView: BreadCrumbView) : RecyclerView.Adapter<BreadCrumbViewHolder>() {

    var crumbs: MutableList<BreadCrumb>? = null
        private set

    fun updateCrumbs(crumbs: List<BreadCrumb>) {
        this.crumbs = crumbs.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = crumbs?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BreadCrumbViewHolder(ItemBreadCrumbBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_bread_crumb, parent, false)), this)

    override fun onBindViewHolder(holder: BreadCrumbViewHolder, position: Int) {
        val name = crumbs!![position].name
        (holder.itemView as TextView).text = if (position < itemCount - 1) "$name ›" else name
    }
}

/** A crumb's row; its tap goes to [clickListener], the adapter of the view it is in. */
class BreadCrumbViewHolder(val binding: ItemBreadCrumbBinding, val clickListener: BreadCrumbAdapter) : RecyclerView.ViewHolder(binding.root) {
    init {
        // A tap opens the crumb's folder and drops the crumbs after it (ClickHandler case 18).
        itemView.setOnClickListener(ClickHandler(18, this))
    }
}
