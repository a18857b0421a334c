package mapping

import flows.MappingFlow
import kotlinx.coroutines.flow.Flow

/** Each value of [source] mapped by [kind], as [MappingFlow] maps it (under the name Java callers and the delivery use). */
class FlowMapper(source: Flow<*>, kind: Int) : Flow<Any?> by MappingFlow<Any?>(source, kind)
