/*
 * Collects the message list only while the fragment is at least STARTED. repeatOnLifecycle cancels
 * collection on stop and starts a new MessagesListCollector on each restart.
 */
package app.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.chat.ui.MessagesListFragment

class MessagesListLifecycleLauncher(
    private val fragment: MessagesListFragment,
    private val manager: LinearLayoutManager
) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { MessagesListCollector(fragment,manager)() }
    }
}
