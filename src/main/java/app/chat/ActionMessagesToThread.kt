/*
 * Describes the move from the messages list to one thread, with the required thread put into the
 * bundle under "thread". It writes no "report_success", so MessagesThreadFragmentArgs.fromBundle
 * falls back to false for that value.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.riodell.R
import java.io.Serializable

data class ActionMessagesToThread(val thread: ThreadUI) : NavDirections {
    override val actionId: Int = R.id.action_messagesFragment_to_messagesThreadFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The type check runs each time arguments is read. A ThreadUI that is neither
            // Parcelable nor Serializable throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                putParcelable("thread", thread as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                putSerializable("thread", thread as Serializable)
            } else {
                throw UnsupportedOperationException(ThreadUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString() = "ActionMessagesFragmentToMessagesThreadFragment(thread=$thread)"
}
