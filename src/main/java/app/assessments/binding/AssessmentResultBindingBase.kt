/*
 * Holds the views of one graded question's row and the AssessmentResult they show. Assigning
 * result stores it and calls invalidateAll, so every binding expression is evaluated again on the
 * next rebind. The constructor passes zero local observable fields to ViewDataBinding, and field
 * changes are forwarded to the subclass's C.
 */
package app.assessments.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.branelor.rooms.assessments.graded_view.AssessmentResult
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView

/**
 * The base of choice_question_result_list_item's binding: its views and the [result] it shows; a
 * new result rebinds the row. The Impl names onFieldChange C.
 */
abstract class AssessmentResultBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val chip: Chip,
    @JvmField val icon: AppCompatImageView,
    @JvmField val correctAnswerView: MaterialTextView,
    @JvmField val labelView: MaterialTextView,
    @JvmField val descriptionView: MaterialTextView,
    @JvmField val titleView: MaterialTextView,
    @JvmField val yourAnswerLabel: MaterialTextView,
    @JvmField val yourAnswerView: MaterialTextView,
) : ViewDataBinding(bindingComponent, root, 0) {

    var result: AssessmentResult? = null
        set(value) {
            field = value
            // Any new value marks every expression dirty, including null or the same object
            // assigned again.
            invalidateAll()
        }

    abstract fun C(localFieldId: Int, fieldId: Int, value: Any?): Boolean

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = C(localFieldId, fieldId, obj)

    /**
     * No variable id is accepted here, so the row's result can only be set through the property.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
