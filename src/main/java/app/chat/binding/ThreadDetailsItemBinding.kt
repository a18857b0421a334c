/*
 * Binds a thread details row from three inputs. The chat item gives the avatar and name, the view
 * model's roleMapper gives a role title, and the seen flag picks a seen or sent checkmark. Setters
 * only set dirty bits under the lock, and executeBindings snapshots them and updates each view
 * only when its mask overlaps. No observables are registered, so onFieldChange always returns
 * false.
 */
package app.chat.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.branelor.riodell.R

class ThreadDetailsItemBinding private constructor(
    root: View,
    bindings: Array<Any?>
) : BaseThreadDetailsItemBinding(
    null,
    root,
    bindings[1] as ImageView?,
    bindings[2] as ImageView?,
    bindings[3] as TextView?,
    bindings[5] as TextView?
) {
    // Dirty bits: 0x1 chat item, 0x2 seen, 0x4 view model, 0x8 everything
    var mDirtyFlags: Long = -1L

    constructor(root: View) : this(root, mapBindings(null, root, 6, null, sViewsWithIds))

    init {
        bindings[4] as Barrier?
        ivContactImage.tag = null
        imgIsSeen.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        tvParticipantRole.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * The value is stored before bit 0x2 is set, so the next pass reads it. That bit only affects
     * imgIsSeen.
     */
    override fun setSeen(seen: Boolean?) {
        mSeen = seen
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    /**
     * Three masks are used: 0x9 for the chat item details, 0xd for the role, which also depends on
     * the view model, and 0xa for the checkmark. Bit 0x8 is part of each.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val chatItem = mChatItem
        val seen = mSeen
        val viewModel = mViewModel
        var seenDrawable: Drawable? = null
        var roleText = 0
        var chatItemAvatarUrl: String? = null
        var chatItemName: String? = null
        if (dirtyFlags and 0xdL != 0L) {
            if (dirtyFlags and 0x9L != 0L && chatItem != null) {
                chatItemAvatarUrl = chatItem.avatarUrl
                chatItemName = chatItem.name
            }
            val chatItemRole = chatItem?.role
            if (viewModel != null) {
                // Whenever a view model is set, chatItem and its role must be non-null, since the
                // !! throws otherwise.
                roleText = viewModel.roleMapper.roleTitle(chatItemRole!!)
            }
        }
        val seenFlags = dirtyFlags and 0xaL
        if (seenFlags != 0L) {
            // A null seen unboxes to false, which selects the sent checkmark.
            val isSeen = ViewDataBinding.safeUnbox(seen)
            if (seenFlags != 0L) {
                // Bits 0x20 and 0x10 record which checkmark was chosen in this pass.
                dirtyFlags = if (isSeen) dirtyFlags or 0x20L else dirtyFlags or 0x10L
            }
            seenDrawable = androidx.core.content.ContextCompat.getDrawable(
                imgIsSeen.context,
                if (isSeen)
                    R.drawable.ic_seen_checkmark
                else
                    R.drawable.ic_sent_checkmark
            )
        }
        if (dirtyFlags and 0x9L != 0L) {
            com.bumptech.glide.c_2.y(ivContactImage, chatItemAvatarUrl, chatItemName, null, null, null)
        }
        if (dirtyFlags and 0xaL != 0L) {
            // The checkmark is applied as the view's background, not as its image content.
            imgIsSeen.background = seenDrawable
        }
        if (dirtyFlags and 0xdL != 0L) {
            tvParticipantRole.setText(roleText)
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
     * Bit 0x8 overlaps every mask, so the next pass rebinds all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.barrier, 4)
            sViewsWithIds.put(R.id.tv_teacher, 5)
        }
    }
}
