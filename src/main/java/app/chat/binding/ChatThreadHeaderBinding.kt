/*
 * Binds the chat thread header views to a view model's selected thread, draft text, thread status
 * and status switch, plus two text appearance settings. Observable changes and setters only set
 * bits in mDirtyFlags under the binding's lock. executeBindings later snapshots those bits,
 * re-reads just the sources whose bits are set, and updates only the views that depend on them.
 * Local registration ids 0 to 3 tie each observed source to its dirty bit through onFieldChange.
 * onClick posts a new value to the view model's error messages.
 */
package app.chat.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.callback.OnClickListener
import app.chat.ThreadMode
import app.click.ClickHandler
import app.text.TextChangeHandler
import com.branelor.chat.ui.header.ChatHeaderTextView
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.riodell.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.ChipGroup

class ChatThreadHeaderBinding private constructor(
    root: View,
    bindings: Array<Any?>
) : BaseChatThreadHeaderBinding(
    null,
    root,
    bindings[12] as ChipGroup?,
    bindings[6] as SenderCenterBox?,
    bindings[8] as TextView?,
    bindings[2] as ChatHeaderTextView?,
    bindings[10] as ImageView?,
    bindings[3] as ConstraintLayout?,
    bindings[4] as AppCompatEditText?,
    bindings[15] as RecyclerView?,
    bindings[5] as RecyclerView?,
    bindings[1] as Toolbar?,
    bindings[9] as TextView?
), OnClickListener {
    /**
     * Created once and attached to llSearchTxtContainer only during a full rebind, so the same
     * handler stays in place across later rebinds.
     */
    val searchTextChanged = TextChangeHandler(9, this)

    // Dirty bits: 0x1 selected thread, 0x2 draft text, 0x4 thread status, 0x8 status switch,
    // 0x10 single chat text appearance, 0x20 group chat text appearance, 0x80 everything
    var mDirtyFlags: Long = -1L
    /**
     * Set in init before invalidateAll, because the first executeBindings, under bit 0x80,
     * installs it as the toolbar's navigation listener.
     */
    val mCallback32: ClickHandler

    /**
     * Maps 16 slots under root; sViewsWithIds supplies slots 7 to 15, and slots 0 to 6 are not in
     * that table.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 16, null, sViewsWithIds))

    init {
        // These casts keep no result and only check the slot types; a view of another type throws
        // ClassCastException here.
        bindings[7] as AppBarLayout?
        bindings[14] as Barrier?
        bindings[11] as AppCompatTextView?
        bindings[13] as Barrier?
        senderBox.tag = null
        // The tags on the bound views are cleared once mapBindings has read them.
        headerTitle.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        llSearch.tag = null
        llSearchTxtContainer.tag = null
        rvChips.tag = null
        toolbar.tag = null
        root.setTag(R.id.dataBinding, this)
        mCallback32 = ClickHandler(1, 5, this)
        // Runs last, so every field above is set before the first full rebind is requested.
        invalidateAll()
    }

    /**
     * Local ids match those registered in executeBindings: 0 is the selected-thread StateFlow, 1
     * the draft text, 2 the thread status and 3 the status switch. Only fieldId 0 counts as a
     * change, and a true result lets the base class schedule a rebind. Unknown ids return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as kotlinx.coroutines.flow.StateFlow<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelDraftText(fieldId)
            }
            2 -> {
                `object` as LiveData<*>?
                return onChangeViewModelThreadStatusData(fieldId)
            }
            3 -> {
                `object` as LiveData<*>?
                return onChangeViewModelThreadStatusSwitch(fieldId)
            }
        }
        return false
    }

    /**
     * The value is stored before bit 0x20 is set, so the next pass reads it. Mask 0xf1 includes
     * that bit, so the selected thread is re-read and the header appearance is applied again.
     */
    override fun setGroupChatTextAppearance(groupChatTextAppearance: Int?) {
        mGroupChatTextAppearance = groupChatTextAppearance
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    /**
     * Follows the same order as the group setter, using bit 0x10.
     */
    override fun setSingleChatTextAppearance(singleChatTextAppearance: Int?) {
        mSingleChatTextAppearance = singleChatTextAppearance
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(38)
        super.requestRebind()
    }

    fun onChangeViewModelThreadStatusSwitch(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    fun onChangeViewModelDraftText(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 falls in masks 0xc4 and 0xc6, so a status change recomputes both sender box and chip
     * visibility.
     */
    fun onChangeViewModelThreadStatusData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * sourceId is ignored. Each click posts a fresh Any(), so errorMessages observers get a new
     * value every time. Nothing happens while no view model is set.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = mViewModel
        if (viewModel != null) {
            (viewModel.errorMessages as MutableLiveData<Any>).postValue(Any())
        }
    }

    /**
     * The bits are copied and cleared under the lock, so changes that arrive while the views are
     * updated set new bits for the next pass. Every mask also includes 0x40 and 0x80. Bits 0x100
     * to 0x8000 are only set within this pass, to record which branch of a choice was taken.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val singleChatTextAppearance = mSingleChatTextAppearance
        val groupChatTextAppearance = mGroupChatTextAppearance
        val viewModel = mViewModel
        var selectedThread: ThreadUI? = null
        var isGroupChat = false
        var draftTextData: LiveData<*>? = null
        var threadMode: ThreadMode? = null
        var isCreatingThread = false
        var isNewThread = false
        var threadStatusSwitch: Boolean? = null
        var draftText: String? = null
        if (dirtyFlags and 0xffL != 0L) {
            // Both text appearance bits are in this mask, because choosing between them needs
            // isGroupChat from the selected thread. A missing thread counts as a single chat.
            val selectedThreadFlags = dirtyFlags and 0xf1L
            if (selectedThreadFlags != 0L) {
                val selectedThreadFlow = viewModel?.selectedThread
                // Re-registering id 0 sends later StateFlow emissions back through onFieldChange.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedThreadFlow)
                selectedThread = selectedThreadFlow?.value as ThreadUI?
                isGroupChat = selectedThread?.isGroupChat ?: false
                if (selectedThreadFlags != 0L) {
                    dirtyFlags = if (isGroupChat) dirtyFlags or 0x8000L else dirtyFlags or 0x4000L
                }
            }
            if (dirtyFlags and 0xc2L != 0L) {
                draftTextData = viewModel?.draftText
                updateLiveDataRegistration(1, draftTextData)
                draftText = draftTextData?.value as String?
            }
            // This mask also includes the draft bit 0x2, because chip visibility needs isNewThread
            // again whenever the draft changes.
            if (dirtyFlags and 0xc6L != 0L) {
                val threadStatusData = viewModel?.threadStatusData
                updateLiveDataRegistration(2, threadStatusData)
                threadMode = threadStatusData?.value as ThreadMode?
                val creatingFlags = dirtyFlags and 0xc4L
                if (creatingFlags != 0L) {
                    isCreatingThread = threadMode === ThreadMode.CreatingThread
                    if (creatingFlags != 0L) {
                        dirtyFlags = if (isCreatingThread) dirtyFlags or 0x200L else dirtyFlags or 0x100L
                    }
                }
                isNewThread = threadMode === ThreadMode.NewThread
                if (dirtyFlags and 0xc6L != 0L) {
                    dirtyFlags = if (isNewThread) dirtyFlags or 0x800L else dirtyFlags or 0x400L
                }
            }
            if (dirtyFlags and 0xc8L != 0L) {
                val threadStatusSwitchData = viewModel?.threadStatusSwitch
                updateLiveDataRegistration(3, threadStatusSwitchData)
                threadStatusSwitch = threadStatusSwitchData?.value as Boolean?
            }
        }
        // Bit 0x400 means the mode is not NewThread. With the NewThread check below,
        // isNewOrSearching ends up true for NewThread or SearchingRecipients.
        var isNewOrSearching = dirtyFlags and 0x400L != 0L && threadMode === ThreadMode.SearchingRecipients
        // Bit 0x100 means the mode is not CreatingThread. With the override below, showSenderBox
        // is true only for CreatingThread or ExistingThread, so NewThread gives false. Without
        // bits 0xc4 it is forced to false, but senderBox is then not updated.
        var showSenderBox = dirtyFlags and 0x100L != 0L && threadMode === ThreadMode.ExistingThread
        if (dirtyFlags and 0xc4L != 0L) {
            if (isCreatingThread) {
                showSenderBox = true
            }
        } else {
            showSenderBox = false
        }
        val threadStatusFlags = dirtyFlags and 0xc6L
        if (threadStatusFlags != 0L) {
            if (isNewThread) {
                isNewOrSearching = true
            }
            if (threadStatusFlags != 0L) {
                // Bit 0x1000 marks the case where the draft text decides chip visibility.
                dirtyFlags = if (isNewOrSearching) dirtyFlags or 0x2000L else dirtyFlags or 0x1000L
            }
        } else {
            isNewOrSearching = false
        }
        val textAppearanceFlags = dirtyFlags and 0xf1L
        // safeUnbox turns a null appearance into 0.
        val textAppearance = if (textAppearanceFlags != 0L) {
            ViewDataBinding.safeUnbox(if (isGroupChat) groupChatTextAppearance else singleChatTextAppearance)
        } else {
            0
        }
        var showChips = true
        var hasDraftText = false
        // Draft text is read again here because the 0xc2 block is skipped when only the status
        // changed. Re-registering id 1 keeps draft updates observed.
        if (dirtyFlags and 0x1000L != 0L) {
            if (viewModel != null) {
                draftTextData = viewModel.draftText
            }
            updateLiveDataRegistration(1, draftTextData)
            if (draftTextData != null) {
                draftText = draftTextData.value as String?
            }
            hasDraftText = !(draftText?.isEmpty() ?: true)
        }
        // Example: ExistingThread with draft "ab" shows chips, while an empty or null draft hides
        // them. NewThread and SearchingRecipients always show them.
        val chipsFlags = dirtyFlags and 0xc6L
        if (chipsFlags != 0L) {
            if (!isNewOrSearching) {
                showChips = hasDraftText
            }
        } else {
            showChips = false
        }
        if (dirtyFlags and 0xc4L != 0L) {
            com.bumptech.glide.c_2.w(senderBox, showSenderBox)
        }
        if (dirtyFlags and 0xc1L != 0L) {
            headerTitle.thread = selectedThread
        }
        // TextView.setTextAppearance(int) needs API 23, so older devices keep their current
        // appearance.
        if (textAppearanceFlags != 0L && getBuildSdkInt() >= 23) {
            headerTitle.setTextAppearance(textAppearance)
        }
        if (dirtyFlags and 0xc8L != 0L) {
            com.bumptech.glide.c_2.w(llSearch, threadStatusSwitch)
        }
        if (dirtyFlags and 0xc2L != 0L) {
            com.bumptech.glide.c_2.H(llSearchTxtContainer, draftText)
        }
        // These listeners never change, so they are attached only on a full rebind.
        if (dirtyFlags and 0x80L != 0L) {
            com.bumptech.glide.c_2.I(llSearchTxtContainer, searchTextChanged)
            toolbar.setNavigationOnClickListener(mCallback32)
        }
        if (chipsFlags != 0L) {
            com.bumptech.glide.c_2.w(rvChips, showChips)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Replaces all bits with 0x80. Every mask above includes that bit, so the next pass re-reads
     * every source.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        super.requestRebind()
    }

    companion object {
        /**
         * Maps layout view ids to their slots in the bindings array built by mapBindings.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 7)
            sViewsWithIds.put(R.id.headerSubtitle, 8)
            sViewsWithIds.put(R.id.translationAtribution, 9)
            sViewsWithIds.put(R.id.ivGoogleAttribution, 10)
            sViewsWithIds.put(R.id.toLabel, 11)
            sViewsWithIds.put(R.id.chipGroup, 12)
            sViewsWithIds.put(R.id.topBarrier, 13)
            sViewsWithIds.put(R.id.bottomBarrier, 14)
            sViewsWithIds.put(R.id.rvMessages, 15)
        }
    }
}
