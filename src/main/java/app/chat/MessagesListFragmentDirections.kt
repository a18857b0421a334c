package app.chat

import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.ThreadUI

/** The navigations from the class's threads. */
object MessagesListFragmentDirections {

    fun actionMessagesListToMessagesThread(thread: ThreadUI): NavDirections = ActionMessagesToThread(thread)
}
