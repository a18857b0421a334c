/*
 * Binds the submit-assignment screen to a SubmitAssignmentViewModel. g() reads the view model's
 * LiveData values, derives visibility, text and colours, and writes them to the toolbar,
 * assignment details, status chip, response field and action buttons; handleClick turns button,
 * card and toolbar taps into view-model calls. Each observed LiveData and the view model itself
 * own one bit in mDirtyFlags: C() sets these bits through the onChange methods, and g() takes and
 * clears them under the instance lock. A group of views is rewritten only when its own bit, the
 * view-model bit 0x40 or the full-invalidation bit 0x80 is set. r() sets only 0x80, which is also
 * the one bit that makes g() attach the click listeners.
 */
package app.submit_assignment.binding

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.bridge.TaskRouter
import attachments.model.AttachmentItem
import auth.session.AuthServiceUser
import bindingadapter.ListUtils
import callback.ClickHandler
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.HaveQuestionView
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.core_ui.customviews.WaitProgress
import com.branelor.riodell.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import coroutine.Preconditions
import listener.BindingClickListener
import scope.CoroutineScope2
import com.branelor.app.submit_assignment.SubmissionStatus
import submitassignment.SubmitAssignmentCoroutine
import ph.ResultUtils

/**
 * Slots 1 to 16 are tagged views and slots 17 to 29 come from VIEW_INDEXES, so every index cast
 * here and in init must line up with both.
 */
class SubmitAssignmentBinding private constructor(
    view: View,
    bindings: Array<Any?>,
) : SubmitAssignmentBindingBase(
    null,
    view,
    bindings[8] as ExpandableAttachmentList,
    bindings[25] as MaterialButton,
    bindings[14] as MaterialButton,
    bindings[15] as MaterialButton,
    bindings[7] as Chip,
    bindings[11] as TextInputEditText,
    bindings[28] as HaveQuestionView,
    bindings[2] as ImageView,
    bindings[29] as ImageView,
    bindings[16] as WaitProgress,
    bindings[24] as RecyclerView,
    bindings[1] as MaterialToolbar,
    bindings[4] as TextView,
    bindings[9] as TextView,
    bindings[6] as ExpandableTextView,
    bindings[3] as TextView,
    bindings[5] as TextView
), ClickHandler {

    @JvmField
    val mCallback: TaskRouter = TaskRouter(6, this)

    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val submissionCard: MaterialCardView

    @JvmField
    val historyCard: MaterialCardView

    @JvmField
    val actionsLayout: LinearLayout

    @JvmField
    val historyClickListener: BindingClickListener

    @JvmField
    val navigationClickListener: BindingClickListener

    @JvmField
    val submitClickListener: BindingClickListener

    @JvmField
    val cancelClickListener: BindingClickListener

    /**
     * Thirty slots hold the root, sixteen tagged views and the thirteen ids in VIEW_INDEXES.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 30, null, VIEW_INDEXES))

    init {
        attachmentList.setTag(null)
        cancelButton.setTag(null)
        submitButton.setTag(null)
        statusChip.setTag(null)
        responseInput.setTag(null)
        teacherAvatar.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        // These three views are not among those handed to the base constructor, so this binding
        // keeps its own references to them.
        submissionCard = bindings[10] as MaterialCardView
        submissionCard.setTag(null)
        historyCard = bindings[12] as MaterialCardView
        historyCard.setTag(null)
        actionsLayout = bindings[13] as LinearLayout
        actionsLayout.setTag(null)
        waitProgress.setTag(null)
        toolbar.setTag(null)
        createDateText.setTag(null)
        dueDateText.setTag(null)
        instructionsText.setTag(null)
        teacherNameText.setTag(null)
        titleText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Each listener's first argument equals the handleClick branch for the same action: 2 for
        // the history card, 1 for toolbar navigation, 4 for submit and 3 for cancel.
        historyClickListener = BindingClickListener(2, 2, this)
        navigationClickListener = BindingClickListener(1, 2, this)
        submitClickListener = BindingClickListener(4, 2, this)
        cancelClickListener = BindingClickListener(3, 2, this)
        // Called last, so the listener fields are already assigned when g() handles the 0x80 bit
        // that r() leaves.
        r()
    }

    /**
     * Maps each local field index to its dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to
     * 0x10, 5 to 0x20 and 6 to 0x40. Only a fieldId of 0 marks a bit, and any other index returns
     * false.
     */
    override fun C(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        var changed = false
        when (localFieldId) {
            0 -> {
                obj as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                obj as LiveData<*>?
                return onChangeViewModelUser(fieldId)
            }
            2 -> {
                obj as LiveData<*>?
                return onChangeViewModelSubmitTitle(fieldId)
            }
            3 -> {
                obj as LiveData<*>?
                return onChangeViewModelCanSubmit(fieldId)
            }
            4 -> {
                obj as LiveData<*>?
                return onChangeViewModelSubmission(fieldId)
            }
            5 -> {
                obj as LiveData<*>?
                return onChangeViewModelStatus(fieldId)
            }
            6 -> {
                obj as SubmitAssignmentViewModel?
                return onChangeVm(fieldId)
            }
        }
        return false
    }

    fun onChangeViewModelUser(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * g() pairs local field 2 with viewModel.toolbarTitle, so bit 0x4 causes the toolbar title to
     * be reread.
     */
    fun onChangeViewModelSubmitTitle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * g() pairs local field 3 with viewModel.loading, so bit 0x8 refreshes only the wait progress.
     */
    fun onChangeViewModelCanSubmit(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    /**
     * g() pairs local field 4 with viewModel.assignment, so bit 0x10 rewrites the assignment
     * details, the attachments and both action buttons.
     */
    fun onChangeViewModelSubmission(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onChangeViewModelStatus(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x40 is part of every value-group mask in g(), so a change of view model refreshes all
     * of those groups.
     */
    fun onChangeVm(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    /**
     * Every branch does nothing while viewModel is null.
     */
    override fun handleClick(sourceArg: Int) {
        when (sourceArg) {
            2 -> {
                val vm = viewModel
                if (vm != null) {
                    val liveDataAssignment = vm.assignment
                    if (liveDataAssignment != null) {
                        // Nothing is opened if the assignment LiveData or its current value is
                        // null.
                        val viewModelAssignment = liveDataAssignment.d() as AssignmentUI?
                        if (viewModelAssignment != null) {
                            vm.openSubmission(viewModelAssignment.submission)
                        }
                    }
                }
            }
            1 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.close()
                }
            }

            4 -> {
                val vm = viewModel
                if (vm != null) {
                    val assignmentState = vm.assignmentState
                    // Both casts are non-null, so assignmentState and attachmentsState must
                    // already hold values when submit is tapped, or the cast throws.
                    if ((assignmentState.value as AssignmentUI).fileRequired &&
                        (vm.attachmentsState.value as Collection<*>).isEmpty()
                    ) {
                        // A message is shown only when vm.attachments is also null or empty. If it
                        // still holds files, the tap does nothing and no submission is launched.
                        if (ResultUtils.isTrue((assignmentState.value as AssignmentUI).fileRequired)) {
                            val files = vm.attachments.d() as Collection<*>?
                            if (files == null || files.isEmpty()) {
                                vm.showMessage(R.string.missing_attachments)
                            }
                        }
                    } else {
                        // When no required file is missing, SubmitAssignmentCoroutine is launched
                        // in the scope that CoroutineScope2.scopeOf gives for the view model.
                        Preconditions.launch(CoroutineScope2.scopeOf(vm), null, 0, SubmitAssignmentCoroutine(vm, null), 3)
                    }
                }
            }

            // Cancel closes the view model, just as toolbar navigation does in branch 1.
            3 -> {
                val vm = viewModel
                if (vm != null) {
                    vm.close()
                }
            }
        }
    }

    override fun g() {
        var dirtyFlags: Long = 0
        // Copying and clearing the flags in one locked step keeps any change flagged during this
        // pass pending for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var statusText: String? = null
        val cardsVisible: Boolean
        var avatarUrl: String?
        val instructionsVisible: Boolean
        val statusChipVisible: Boolean
        val responseText: String?
        val chipColor: Int
        val toolbarTitle: String?
        val loading: Boolean?
        var instructions: String?
        var formattedDueDate: String?
        var attachments: List<AttachmentItem>?
        var title: String?
        var formattedCreateDate: String?
        val buttonsVisible: Boolean
        var fullName: String?
        if ((dirtyFlags and 0xffL) != 0L) {
            // Each group mask is its own LiveData bit plus 0x40 and 0x80; for example, 0xc1 is
            // 0x80, 0x40 and 0x01. The same mask guards the matching write further down, so the
            // defaults of a skipped group are never applied.
            if ((dirtyFlags and 0xc1L) != 0L) {
                val responseLiveData = if (viewModel != null) viewModel.responseText else null
                K(0, responseLiveData)
                if (responseLiveData != null) {
                    responseText = responseLiveData.d() as String?
                } else {
                    responseText = null
                }
            } else {
                responseText = null
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                val userLiveData = if (viewModel != null) viewModel.user else null
                K(1, userLiveData)
                val user: AuthServiceUser?
                if (userLiveData != null) {
                    user = userLiveData.d() as AuthServiceUser?
                } else {
                    user = null
                }
                // Cards and actions are hidden only for a guardian user; a null user or a null
                // LiveData leaves them visible.
                cardsVisible = !(if (user != null) user.isGuardian() else false)
            } else {
                cardsVisible = false
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                val titleLiveData = if (viewModel != null) viewModel.toolbarTitle else null
                K(2, titleLiveData)
                if (titleLiveData != null) {
                    toolbarTitle = titleLiveData.d() as String?
                } else {
                    toolbarTitle = null
                }
            } else {
                toolbarTitle = null
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val loadingLiveData = if (viewModel != null) viewModel.loading else null
                K(3, loadingLiveData)
                if (loadingLiveData != null) {
                    loading = loadingLiveData.d() as Boolean?
                } else {
                    loading = null
                }
            } else {
                loading = null
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                val assignmentLiveData = if (viewModel != null) viewModel.assignment else null
                K(4, assignmentLiveData)
                val ui: AssignmentUI?
                if (assignmentLiveData != null) {
                    ui = assignmentLiveData.d() as AssignmentUI?
                } else {
                    ui = null
                }
                val teacher: TeacherUI?
                val submission: SubmissionUI?
                if (ui != null) {
                    formattedDueDate = ui.formattedDueDate
                    attachments = ui.attachments
                    teacher = ui.teacher
                    title = ui.title
                    formattedCreateDate = ui.formattedCreateDate
                    submission = ui.submission
                    instructions = ui.instructions
                } else {
                    instructions = null
                    formattedDueDate = null
                    attachments = null
                    teacher = null
                    title = null
                    formattedCreateDate = null
                    submission = null
                }
                if (teacher != null) {
                    fullName = teacher.fullName
                    avatarUrl = teacher.avatarUrl
                } else {
                    avatarUrl = null
                    fullName = null
                }
                // A null submission counts as not reviewed, so cancel and submit stay visible
                // until a reviewed submission arrives.
                val reviewed = if (submission != null) submission.reviewed else false
                // Null instructions count as non-empty and leave the text visible; only an empty
                // string hides it.
                val instructionsEmpty = if (instructions != null) instructions.isEmpty() else false
                buttonsVisible = !reviewed
                instructionsVisible = !instructionsEmpty
            } else {
                instructions = null
                formattedDueDate = null
                attachments = null
                avatarUrl = null
                title = null
                formattedCreateDate = null
                fullName = null
                buttonsVisible = false
                instructionsVisible = false
            }
            val statusDirty = dirtyFlags and 0xe0L
            if (statusDirty != 0L) {
                val statusLiveData = if (viewModel != null) viewModel.status else null
                K(5, statusLiveData)
                val status: SubmissionStatus?
                if (statusLiveData != null) {
                    status = statusLiveData.d() as SubmissionStatus?
                } else {
                    status = null
                }
                // Only Overdue shows the chip. Reviewed hides it but still selects teal60, while
                // any other status, or null, selects colorError.
                statusChipVisible = status == SubmissionStatus.Overdue
                val statusReviewed = status == SubmissionStatus.Reviewed
                if (statusDirty != 0L) {
                    dirtyFlags = dirtyFlags or (if (statusReviewed) 512L else 256L)
                }
                if (status != null) {
                    // With a null status, statusText stays null and is written as null to both the
                    // submit button and the chip.
                    statusText = status.toString()
                }
                val chip: Chip
                val colorRes: Int
                if (statusReviewed) {
                    chip = statusChip
                    colorRes = R.color.teal60
                } else {
                    chip = statusChip
                    colorRes = R.color.colorError
                }
                chipColor = ViewDataBinding.getColorFromResource(chip, colorRes)
            } else {
                chipColor = 0
                statusChipVisible = false
            }
        } else {
            attachments = null
            title = null
            statusText = null
            fullName = null
            formattedCreateDate = null
            formattedDueDate = null
            instructions = null
            avatarUrl = null
            responseText = null
            loading = null
            toolbarTitle = null
            chipColor = 0
            buttonsVisible = false
            cardsVisible = false
            statusChipVisible = false
            instructionsVisible = false
        }
        // Every value written in this block was derived under the same 0xd0 mask above.
        if ((dirtyFlags and 0xd0L) != 0L) {
            val list = attachmentList
            val defaults = ListUtils.items
            list.setAttachments(attachments.orEmpty())
            // Cancel and submit share one visibility, which follows whether the submission is
            // reviewed.
            com.bumptech.glide.c_2.w(cancelButton, buttonsVisible)
            com.bumptech.glide.c_2.w(submitButton, buttonsVisible)
            com.bumptech.glide.c_2.y(teacherAvatar, avatarUrl, fullName, null, null, null)
            com.bumptech.glide.c_2.H(createDateText, formattedCreateDate)
            com.bumptech.glide.c_2.H(dueDateText, formattedDueDate)
            com.bumptech.glide.c_2.w(instructionsText, instructionsVisible)
            com.bumptech.glide.c_2.H(instructionsText, instructions)
            com.bumptech.glide.c_2.H(teacherNameText, fullName)
            com.bumptech.glide.c_2.H(titleText, title)
            // Content descriptions are set only on API level 4 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                teacherAvatar.contentDescription = fullName
                createDateText.contentDescription = formattedCreateDate
                dueDateText.contentDescription = formattedDueDate
                instructionsText.contentDescription = instructions
                teacherNameText.contentDescription = fullName
                titleText.contentDescription = title
            }
        }
        // 0x80 is only set by a full invalidation, so listeners are attached once
        if ((dirtyFlags and 0x80L) != 0L) {
            cancelButton.setOnClickListener(cancelClickListener)
            submitButton.setOnClickListener(submitClickListener)
            com.bumptech.glide.c_2.I(responseInput, mCallback)
            historyCard.setOnClickListener(historyClickListener)
            toolbar.setNavigationOnClickListener(navigationClickListener)
        }
        if ((dirtyFlags and 0xe0L) != 0L) {
            // The submit button's text follows the status string, as the chip's text does.
            com.bumptech.glide.c_2.H(submitButton, statusText)
            com.bumptech.glide.c_2.w(statusChip, statusChipVisible)
            com.bumptech.glide.c_2.H(statusChip, statusText)
            // ColorStateList.valueOf applies the single resolved colour to every state of the
            // chip.
            statusChip.setChipBackgroundColor(ColorStateList.valueOf(chipColor))
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                statusChip.contentDescription = statusText
            }
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            com.bumptech.glide.c_2.H(responseInput, responseText)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            // The submission card and the actions layout share one visibility derived from the
            // user.
            com.bumptech.glide.c_2.w(submissionCard, cardsVisible)
            com.bumptech.glide.c_2.w(actionsLayout, cardsVisible)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            com.bumptech.glide.c_2.w(waitProgress, loading)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            toolbar.setTitle(toolbarTitle)
        }
    }

    /**
     * Returns true while any bit is pending, including a bit set after g() took its snapshot.
     */
    override fun n(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun r() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending bits are replaced by 0x80, which still
            // refreshes every group because it is part of each mask in g().
            mDirtyFlags = 0x80L
        }
        G()
    }

    companion object {
        @JvmField
        val VIEW_INDEXES: SparseIntArray = SparseIntArray()

        init {
            // Indexes 17 to 29 continue after the sixteen tagged views and must match the slots
            // cast in the primary constructor.
            VIEW_INDEXES.put(
                R.id.appBarLayout,
                17
            )
            VIEW_INDEXES.put(
                R.id.cv_assignment_details,
                18
            )
            VIEW_INDEXES.put(
                R.id.barrier1,
                19
            )
            VIEW_INDEXES.put(
                R.id.iv_clock,
                20
            )
            VIEW_INDEXES.put(
                R.id.tv_your_submission_label,
                21
            )
            VIEW_INDEXES.put(
                R.id.tv_submission_response_label,
                22
            )
            VIEW_INDEXES.put(
                R.id.til_submission_response,
                23
            )
            VIEW_INDEXES.put(
                R.id.rv_attachments,
                24
            )
            VIEW_INDEXES.put(
                R.id.b_add_attach,
                25
            )
            VIEW_INDEXES.put(
                R.id.tv_submission_history_label,
                26
            )
            VIEW_INDEXES.put(
                R.id.iv_submission_dropdown_arrow,
                27
            )
            VIEW_INDEXES.put(
                R.id.have_question_view,
                28
            )
            VIEW_INDEXES.put(
                R.id.ivTranslatedByGoogle,
                29
            )
        }
    }
}
