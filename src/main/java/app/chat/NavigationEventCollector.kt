package app.chat

import androidx.core.os.bundleOf
import androidx.databinding.t_2
import androidx.navigation.fragment.findNavController
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.riodell.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * The thread screen's navigation events (navigationEventsCoroutine): a report asked for
 * (ThreadItemCollector) opens the report screen for the message; the thread's events go to t_2
 * case 8 (a message not sent, a flag to remove, details, a translation, an error); others are dropped.
 */
class NavigationEventCollector(private val fragment: MessagesThreadFragment) : FlowCollector<Any> {
    private val threadEvents = t_2(8, fragment)

    override suspend fun emit(value: Any) {
        when (value) {
            is ThreadMessageLoad -> fragment.findNavController().navigate(
                R.id.reportMessageFragment,
                bundleOf("item" to value.message, "thread" to fragment.args.thread)
            )
            is MessageEvent -> threadEvents.emit(value)
        }
    }
}
