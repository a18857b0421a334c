package app.chat.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bindings.RootBinding
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.RecipientUI

/**
 * The views and variables of recipient_list_item: a person a new thread can be sent to, picked by a
 * tap ([RecipientItemBinding] binds them; it observes the person's selection).
 */
abstract class BaseRecipientItemBinding(
    bindingComponent: Any?,
    root: View,
    ivContactImage: ImageView?,
    ivRecipientSelectedCircle: ImageView?,
    tvParticipantRole: TextView?,
    tvParticipantTitle: TextView?
) : RootBinding(root, arrayOf(root), 1) {
    val ivContactImage: ImageView = ivContactImage!!
    val ivRecipientSelectedCircle: ImageView = ivRecipientSelectedCircle!!
    val tvParticipantRole: TextView = tvParticipantRole!!
    val tvParticipantTitle: TextView = tvParticipantTitle!!
    /** Set by the adapter before the row's bindings run. */
    lateinit var mRecipientUI: RecipientUI
    var mViewModel: MessagesThreadViewModel? = null

    fun setRecipientUI(recipientUI: RecipientUI) {
        mRecipientUI = recipientUI
        invalidateAll()
    }

    fun setViewModel(viewModel: MessagesThreadViewModel?) {
        mViewModel = viewModel
        invalidateAll()
    }
}
