package documentsbinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import bindings.RootBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.materials.documents.ui.DatePickerView
import com.branelor.materials.documents.ui.DocumentsListViewModel

/**
 * The binding of documents_fragment: its toolbar, folder path, list and message views, and the view model the
 * screen binds (read by the screen's own code, so nothing is bound from it here).
 */
class DocumentsFragmentBinding(view: View) : RootBinding(view, 8) {
    val toolbar: Toolbar = views[1] as Toolbar
    val datePicker: DatePickerView = views[2] as DatePickerView
    val errorText: TextView = views[3] as TextView
    val emptyView: TextView = views[4] as TextView
    val swipeRefreshLayout: SwipeRefreshLayout = views[5] as SwipeRefreshLayout
    val recyclerView: RecyclerView = views[6] as RecyclerView
    val breadCrumbView: com.branelor.core_ui.customviews.breadcrumb.BreadCrumbView = views[7] as com.branelor.core_ui.customviews.breadcrumb.BreadCrumbView

    var viewModel: DocumentsListViewModel? = null
}
