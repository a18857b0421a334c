package formsbinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel

/** The binding of forms_v2_list_fragment: the school's forms, or why there are none. */
class FormsV2ListFragmentBinding(view: View) : RootBinding(view, 3) {
    val formsList = views[1] as RecyclerView
    val emptyText = views[2] as TextView

    var viewModel: FormsV2ListViewModel? = null
}
