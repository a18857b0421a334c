package app.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

/** From a thread to its members (MessagesThreadMembersFragment), under the argument "threadId". */
data class ThreadDirection(val threadId: String) : NavDirections {
    override val actionId: Int = R.id.action_messagesThreadFragment_to_messagesThreadMembersFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("threadId", threadId) }
}
