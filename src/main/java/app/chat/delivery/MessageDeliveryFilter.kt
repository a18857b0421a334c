/*
 * Passes to the wrapped collector only the messages whose deliveryId matches the target message's
 * deliveryId.
 */
package app.chat.delivery

import com.branelor.chat.provider.domain.models.Message
import kotlinx.coroutines.flow.FlowCollector

class MessageDeliveryFilter(
    private val downstream: FlowCollector<Message>,
    private val message: Message
) : FlowCollector<Message> {

    override suspend fun emit(value: Message) {
        // Non-matching values are dropped, not buffered.
        if (value.deliveryId == message.deliveryId) {
            downstream.emit(value)
        }
    }

}
