package app.chat.delivery

import com.branelor.chat.provider.domain.models.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The copies of [message] that come back from its thread (by its delivery id) among [source]'s messages. */
class MessageDeliveryFlow(private val source: Flow<Message>, private val message: Message, private val kind: Int) : Flow<Message> {
    override suspend fun collect(collector: FlowCollector<Message>) = source.collect(MessageDeliveryFilter(collector, message))
}
