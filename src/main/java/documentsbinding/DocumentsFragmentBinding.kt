package documentsbinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.materials.documents.ui.DatePickerView
import com.branelor.materials.documents.ui.DocumentsListViewModel

/**
 * The binding of documents_fragment: its toolbar, list and message views, and the view model the
 * screen binds (read by the screen's own code, so nothing is bound from it here).
 */
class DocumentsFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    private var mDirtyFlags: Long = -1L
    val toolbar: Toolbar = bindings[1] as Toolbar
    val datePicker: DatePickerView = bindings[2] as DatePickerView
    val errorText: TextView = bindings[3] as TextView
    val emptyView: TextView = bindings[4] as TextView
    val swipeRefreshLayout: SwipeRefreshLayout = bindings[5] as SwipeRefreshLayout
    val recyclerView: RecyclerView = bindings[6] as RecyclerView

    var viewModel: DocumentsListViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 7, null, null))

    init {
        (bindings[0] as View).tag = null
        for (index in 1..6) (bindings[index] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L
        }
        requestRebind()
    }
}
