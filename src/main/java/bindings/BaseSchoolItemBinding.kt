package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import school.FeedState

/**
 * The variables and views of schools_menu_item, as data binding's base class holds them: the school
 * the row shows and the menu's view model, which [SchoolItemBinding] binds.
 */
abstract class BaseSchoolItemBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val schoolName: TextView,
) : ViewDataBinding(bindingComponent as DataBindingComponent?, root, 1) {

    /** The school of the row; the adapter sets it and rebinds. */
    @JvmField var school: FeedState? = null

    @JvmField var viewModel: SchoolsMenuViewModel? = null

    abstract fun setViewModel(model: SchoolsMenuViewModel?)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
