package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [space] pixels below the rows: below the last row only when [mode] is 1, below each row otherwise. */
class SpaceItemDecoration(private val space: Int, private val mode: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (mode != 1 || position == state.itemCount - 1) outRect.bottom = space
    }
}
