/*
 * Binds one recipient row to its RecipientUI and handles taps that add the recipient to the view
 * model's selection. The recipient's isSelected observable is registered as local id 0. Its
 * changes set dirty bit 0x1 through onFieldChange, and executeBindings then passes isSelected and
 * its inverse for the selection circle and the avatar. A tap on the root view goes through a
 * ClickHandler built with this binding as its listener.
 */
package app.chat.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import app.callback.OnClickListener
import app.chat.ChatEvent
import app.chat.CreateThreadCoroutine
import app.chat.ThreadMode
import app.click.ClickHandler
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.riodell.R
import kotlinx.coroutines.launch

class RecipientItemBinding private constructor(
    root: View,
    bindings: Array<Any?>
) : BaseRecipientItemBinding(
    null,
    root,
    bindings[1] as ImageView?,
    bindings[2] as ImageView?,
    bindings[5] as TextView?,
    bindings[3] as TextView?
), OnClickListener {
    // Dirty bits: 0x1 selection state, 0x2 recipient, 0x8 everything
    var mDirtyFlags: Long = -1L
    /**
     * Root layout of the row; it receives the click listener during a full rebind.
     */
    val mboundView0: ConstraintLayout
    val mCallback77: ClickHandler

    constructor(root: View) : this(root, mapBindings(null, root, 6, null, sViewsWithIds))

    init {
        bindings[4] as Barrier?
        ivContactImage.tag = null
        ivRecipientSelectedCircle.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        tvParticipantTitle.tag = null
        root.setTag(R.id.dataBinding, this)
        mCallback77 = ClickHandler(1, 5, this)
        invalidateAll()
    }

    /**
     * Only local id 0, the recipient's isSelected, is observed. A fieldId of 0 sets bit 0x1 and
     * returns true; anything else returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        `object` as ObservableBoolean?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Needs non-null selectedRecipients and maxRecipients values, since the casts throw otherwise.
     * Example: with maxRecipients 5 and five already selected, only RecipientLimitReached is sent.
     * With three selected, a recipient not yet in the list is marked selected and appended, and
     * the status becomes CreatingThread. The list is then reassigned and a CreateThreadCoroutine
     * is launched with every selected user id, even when the recipient was already present.
     */
    override fun onClick(sourceId: Int) {
        val recipientUI = mRecipientUI
        val viewModel = mViewModel
        if (viewModel != null) {
            val selectedRecipients = viewModel.selectedRecipients
            // Once the selection is full, only the event is sent
            if ((selectedRecipients.value as List<*>).size == (viewModel.maxRecipients.value as Number).toInt()) {
                viewModel.sendEvent(ChatEvent.RecipientLimitReached)
            } else {
                // A copy is built, so the list held before the tap is not changed in place.
                val recipients = ArrayList<RecipientUI>()
                recipients.addAll(selectedRecipients.value as Collection<RecipientUI>)
                if (!recipients.contains(recipientUI)) {
                    recipientUI.isSelected.set(true)
                    recipients.add(recipientUI)
                    viewModel.threadStatus.value = ThreadMode.CreatingThread
                }
                selectedRecipients.value = recipients
                // User ids are read back after the assignment, so they include the recipient just
                // added.
                val userIds = (selectedRecipients.value as Iterable<RecipientUI>).map { it.userId }
                viewModel.viewModelScope.launch(block = CreateThreadCoroutine(viewModel, userIds, null))
            }
        }
    }

    /**
     * Mask 0xb covers recipient, selection and full rebind. Recipient details are read only under
     * 0xa, while the selection is re-read for any of these bits.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val recipientUI = mRecipientUI
        val selectedFlags = dirtyFlags and 0xbL
        var recipientUIIsSelected: ObservableBoolean? = null
        var recipientUIFirstName: String? = null
        var recipientUIPlaceHolderFontColor = 0
        var recipientUIPlaceHolderBackgroundColor = 0
        var isNotSelected = false
        var isSelected = false
        var recipientUIAvatarUrl: String? = null
        var recipientUIFullName: String? = null
        if (selectedFlags != 0L) {
            if (dirtyFlags and 0xaL != 0L && recipientUI != null) {
                recipientUIPlaceHolderFontColor = recipientUI.getPlaceHolderFontColor()
                recipientUIAvatarUrl = recipientUI.avatarUrl
                recipientUIFullName = recipientUI.fullName
                recipientUIPlaceHolderBackgroundColor = recipientUI.getPlaceHolderBackgroundColor()
                recipientUIFirstName = recipientUI.firstName
            }
            if (recipientUI != null) {
                recipientUIIsSelected = recipientUI.isSelected
            }
            // Re-registering id 0 moves observation to the current recipient's isSelected, so a
            // replaced recipient's flag stops triggering rebinds.
            updateRegistration(0, recipientUIIsSelected)
            if (recipientUIIsSelected != null) {
                // With no recipient, isSelected stays false and isNotSelected is true.
                isSelected = recipientUIIsSelected.get()
            }
            isNotSelected = !isSelected
        }
        if (dirtyFlags and 0xaL != 0L) {
            // View.setContentDescription needs API 4.
            if (getBuildSdkInt() >= 4) {
                ivContactImage.contentDescription = recipientUIFirstName
                tvParticipantTitle.contentDescription = recipientUIFullName
            }
            com.bumptech.glide.c_2.y(
                ivContactImage,
                recipientUIAvatarUrl,
                recipientUIFullName,
                null,
                recipientUIPlaceHolderBackgroundColor,
                recipientUIPlaceHolderFontColor
            )
            com.bumptech.glide.c_2.H(tvParticipantTitle, recipientUIFullName)
        }
        if (selectedFlags != 0L) {
            com.bumptech.glide.c_2.w(ivContactImage, isNotSelected)
            com.bumptech.glide.c_2.w(ivRecipientSelectedCircle, isSelected)
        }
        // The click listener is set only during a full rebind.
        if (dirtyFlags and 0x8L != 0L) {
            mboundView0.setOnClickListener(mCallback77)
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
     * Bit 0x8 is in masks 0xb, 0xa and 0x8, so the next pass rebinds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        super.requestRebind()
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.barrier, 4)
            sViewsWithIds.put(R.id.tv_participant_role, 5)
        }
    }
}
