/*
 * Describes the move from the message thread screen to the message details screen. It packs a
 * required message and an optional thread into the argument bundle under the keys "item" and
 * "thread".
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.riodell.R
import java.io.Serializable

data class ActionMessageThreadToDetails(val item: MessageUI, val thread: ThreadUI? = null) : NavDirections {
    override val actionId: Int = R.id.action_message_thread_fragment_to_messageDetailsFragment

    /**
     * Builds a new Bundle on each read. If MessageUI is neither Parcelable nor Serializable, the
     * read throws UnsupportedOperationException.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
                putParcelable("item", item as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
                putSerializable("item", item as Serializable)
            } else {
                throw UnsupportedOperationException(MessageUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The thread is optional: a null thread is stored as a null value, and if ThreadUI
            // implements neither interface the key is left out.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                putParcelable("thread", thread as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                putSerializable("thread", thread as Serializable?)
            }
        }

    override fun toString() = "ActionMessageThreadFragmentToMessageDetailsFragment(item=$item, thread=$thread)"
}
