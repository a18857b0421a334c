/*
 * Binds view_assignment_fragment's four text views to the view model's assignment LiveData and
 * wires the work button to submit. A new viewModel, a change of the observed assignment, or
 * invalidateAll each set bits in mDirtyFlags and lead to a rebind. executeBindings then clears the
 * flags, registers the current LiveData in local slot 0 and writes the title, due date, status and
 * instructions.
 */
package app.submit_assignment.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import bindings.HomeFragmentBinding
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.HaveQuestionView
import com.branelor.riodell.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * The binding of view_assignment_fragment: the assignment's title, due date, status and
 * instructions from the view model's assignment, Your work (the submission screen); the views the
 * fragment sets up itself.
 */
class ViewAssignmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 1) {
    /** Bit 1 is the assignment changing, 2 a new view model, 4 rebind. */
    private var mDirtyFlags: Long = -1L
    /**
     * Views are taken by index from the mapBindings array, so these indexes must match the
     * layout's tagged views or construction fails with a ClassCastException.
     */
    private val titleText: TextView = bindings[1] as TextView
    private val dueDateText: TextView = bindings[2] as TextView
    private val statusText: TextView = bindings[3] as TextView
    private val instructionsText: TextView = bindings[4] as TextView
    val attachmentsList: ExpandableAttachmentList = bindings[5] as ExpandableAttachmentList
    val rvSubmission: RecyclerView = bindings[6] as RecyclerView
    val messageEditText: HaveQuestionView = bindings[7] as HaveQuestionView
    val saveOrSubmitButton: ExtendedFloatingActionButton = bindings[8] as ExtendedFloatingActionButton
    /** Opens the submission screen with the student's work (SubmitAssignmentViewModel.submit). */
    private val workButton: View = bindings[9] as View

    var viewModel: SubmitAssignmentViewModel? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
            notifyPropertyChanged(HomeFragmentBinding.VIEW_MODEL_ID)
            requestRebind()
        }

    /**
     * mapBindings collects 10 views, which are the indexes 0 to 9 that the private constructor and
     * init read.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 10, null, null))

    init {
        // Clears each mapped view's tag before setRootTag ties the root view to this binding.
        for (index in 0..9) (bindings[index] as View).tag = null
        // The listener reads viewModel at click time, so it does nothing while that is null and
        // uses a view model set later; it submits assignmentState's current submission.
        workButton.setOnClickListener { viewModel?.run { submit(assignmentState.value.submission) } }
        setRootTag(view)
        // mDirtyFlags starts at -1 and invalidateAll sets it to 4, so the first rebind writes
        // every view.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id returns false, which tells the caller this binding has no such
        // variable.
        if (variableId != HomeFragmentBinding.VIEW_MODEL_ID) return false
        viewModel = value as SubmitAssignmentViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Only local field 0, the assignment LiveData, counts; returning true makes
        // ViewDataBinding request a rebind.
        if (localFieldId != 0 || fieldId != 0) return false
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        return true
    }

    override fun executeBindings() {
        // Flags are cleared before any read, so a change that arrives while the views are written
        // marks the binding dirty again.
        synchronized(this) { mDirtyFlags = 0L }
        val assignmentData = viewModel?.assignment
        // Registering on each pass follows the LiveData of a replaced view model and drops the old
        // one; null unregisters slot 0.
        updateLiveDataRegistration(0, assignmentData)
        val assignment = assignmentData?.value
        titleText.text = assignment?.title
        // A missing or empty formatted date leaves the due line without text; otherwise the date
        // is filled into R.string.classwork_due.
        dueDateText.text = assignment?.formattedDueDate?.takeIf { it.isNotEmpty() }
            ?.let { root.context.getString(R.string.classwork_due, it) }
        statusText.text = assignment?.status
        instructionsText.text = assignment?.instructions
    }

    /**
     * True from any change until executeBindings next runs.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        // Overwrites rather than ORs, so any pending bits are replaced by the rebind bit 4.
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }
}
