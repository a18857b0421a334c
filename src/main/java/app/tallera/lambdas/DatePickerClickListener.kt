package app.tallera.lambdas

import android.view.View
import app.velvorio.ClassAdapter
import app.velvorio.FeatureAdapter
import items.ItemBasic
import items.ItemWithType

/**
 * The class menu's row clicks by [kind]: 9 opens a section of the selected class (a
 * [FeatureAdapter] row), 10 selects a class (a [ClassAdapter] row).
 */
class DatePickerClickListener(private val kind: Int, private val adapter: Any, private val item: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            9 -> (adapter as FeatureAdapter).viewModel.openSection((item as ItemWithType).type)
            10 -> {
                val model = (adapter as ClassAdapter).viewModel
                val id = (item as ItemBasic).id
                model.classesStateFlow.value.firstOrNull { it.classId == id }?.let(model::selectRoom)
            }
        }
    }
}
