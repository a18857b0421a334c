/*
 * Forwards each value of a local flow to another collector, converted by convertOutput and wrapped
 * as a success state.
 */
package app.flow

import resource.ResourceSuccess
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(
    val upstream: FlowCollector<Any?>,
    val mapper: CachedSource
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit(ResourceSuccess(mapper.convertOutput(value)))
    }
}
