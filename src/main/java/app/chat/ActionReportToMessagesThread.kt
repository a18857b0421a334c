/*
 * Describes the move from the report screen back to the thread, carrying an optional thread and
 * whether the report succeeded.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.riodell.R
import java.io.Serializable

data class ActionReportToMessagesThread(val thread: ThreadUI? = null, val reportSuccess: Boolean = true) : NavDirections {
    override val actionId: Int
        get() = R.id.action_report_message_fragment_to_messagesThreadFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                putParcelable("thread", thread as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                putSerializable("thread", thread as Serializable?)
            }
            // Always written, so MessagesThreadFragmentArgs.fromBundle reads this value instead of
            // its own false default. With this class's default, the thread screen receives true.
            putBoolean("report_success", reportSuccess)
        }

    override fun toString() =
        "ActionReportMessageFragmentToMessagesThreadFragment(thread=$thread, reportSuccess=$reportSuccess)"
}
