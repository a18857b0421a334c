package app.submit_assignment.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.HaveQuestionView
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.core_ui.customviews.WaitProgress
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText

/**
 * The base of submit_assignment_fragment's binding: its views and the [viewModel] it binds.
 */
abstract class SubmitAssignmentBindingBase(
    bindingComponent: Any?,
    root: View,
    @JvmField val attachmentList: ExpandableAttachmentList,
    @JvmField val bAddAttach: MaterialButton,
    @JvmField val cancelButton: MaterialButton,
    @JvmField val submitButton: MaterialButton,
    @JvmField val statusChip: Chip,
    @JvmField val responseInput: TextInputEditText,
    @JvmField val haveQuestionView: HaveQuestionView,
    @JvmField val teacherAvatar: ImageView,
    @JvmField val ivTranslatedByGoogle: ImageView,
    @JvmField val waitProgress: WaitProgress,
    @JvmField val rvAttachments: RecyclerView,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val createDateText: TextView,
    @JvmField val dueDateText: TextView,
    @JvmField val instructionsText: ExpandableTextView,
    @JvmField val teacherNameText: TextView,
    @JvmField val titleText: TextView,
) : ShortNamedBinding(bindingComponent, root, 7) {

    var viewModel: SubmitAssignmentViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
}

/**
 * The data-binding calls under the names the submission bindings use: g executes the bindings, n
 * tells whether some are pending, r invalidates all, G requests a rebind, K registers a LiveData,
 * C is a field's change.
 */
abstract class ShortNamedBinding(bindingComponent: Any?, root: View, localFieldCount: Int) :
    ViewDataBinding(bindingComponent, root, localFieldCount) {

    abstract fun g()
    abstract fun n(): Boolean
    abstract fun r()
    abstract fun C(localFieldId: Int, fieldId: Int, obj: Any?): Boolean

    override fun executeBindings() = g()
    override fun hasPendingBindings(): Boolean = n()
    override fun invalidateAll() = r()
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = C(localFieldId, fieldId, obj)
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    fun G() = requestRebind()

    fun K(localFieldId: Int, data: LiveData<*>?) = updateLiveDataRegistration(localFieldId, data)
}

/** A bound LiveData's value, as the bindings read it. */
fun LiveData<*>.d(): Any? = value
