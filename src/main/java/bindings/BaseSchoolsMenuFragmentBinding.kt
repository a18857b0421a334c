package bindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.branelor.core_ui.customviews.blurkit.BlurLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views and the view model of schools_menu_fragment, as data binding's base class holds them;
 * [SchoolsMenuFragmentBinding] binds the titles, the filter and its button.
 */
abstract class BaseSchoolsMenuFragmentBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val bClose: FloatingActionButton,
    @JvmField val blurLayout: BlurLayout,
    @JvmField val customizeDialog: CardView,
    @JvmField val filterButton: MaterialButton,
    @JvmField val rvSchoolsMenuFragment: RecyclerView,
    @JvmField val imageButton: AppCompatImageButton,
    @JvmField val titleView: TextView,
) : ViewDataBinding(bindingComponent as DataBindingComponent?, root, 5) {

    /** The menu's view model; set it, then invalidateAll() binds everything again. */
    @JvmField var viewModel: SchoolsMenuViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
