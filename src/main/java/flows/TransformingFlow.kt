package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values of [source], with [action] run on each by [kind]: 1 runs it before the value goes
 * on downstream.
 */
class TransformingFlow<T>(
    private val source: Flow<T>,
    private val action: suspend (T) -> Unit,
    private val kind: Int,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { value ->
            when (kind) {
                1 -> {
                    action(value)
                    collector.emit(value)
                }
                else -> throw IllegalArgumentException("Unknown transform $kind")
            }
        }
    }
}
