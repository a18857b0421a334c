/*
 * Acts on a loaded thread message when invoked, with type choosing the action. Type 0 passes the
 * message to the thread view model's handleMessage inside a coroutine on viewModelScope. Any other
 * type deletes the message directly. The item must be a ThreadMessageLoad, else the cast throws.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.branelor.chat.ui.MessagesThreadFragment
import kotlinx.coroutines.launch

class MessageActionLambda (
    private val threadFragment: MessagesThreadFragment,
    private val item: ThreadEvent,
    private val type: Int
) : () -> Unit {
    override fun invoke () {
        when (type) {
            0 -> {
                val threadViewModel = threadFragment.getThreadViewModel()
                val message = (item as ThreadMessageLoad).message
                threadViewModel.viewModelScope.launch {
                    threadViewModel.handleMessage(message)
                }
            }
            else -> threadFragment.getThreadViewModel().deleteMessage((item as ThreadMessageLoad).message)
        }
    }
}
