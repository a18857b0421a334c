package athleticsbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar

/** The binding of athletics_fragment: the toolbar with the scores/schedule switch and the team picker, and the list. */
class AthleticsFragmentBinding(view: View) : RootBinding(view) {
    val toolbar: MaterialToolbar = view.findViewById(R.id.toolbar)
    val list: RecyclerView = view.findViewById(R.id.rv_athletics)
    val emptyText: TextView = view.findViewById(R.id.tv_athletics_empty)
}
