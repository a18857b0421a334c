package app.assessments.binding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.assessments.graded_view.GradedAssessment
import com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel
import com.google.android.material.appbar.MaterialToolbar

/**
 * The base of graded_assessment_fragment's binding: the results list, the toolbar (title, score
 * and questions), the view [model] whose loading shows the loading layout and the [assessment]
 * shown; one local field, the model's loading. The Impl names onFieldChange C.
 */
abstract class GradedAssessmentBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val rvResults: RecyclerView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewDataBinding(bindingComponent, root, 1) {

    var model: GradedAssessmentViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var assessment: GradedAssessment? = null
        set(value) {
            field = value
            invalidateAll()
        }

    abstract fun C(localFieldId: Int, fieldId: Int, value: Any?): Boolean

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = C(localFieldId, fieldId, obj)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
