package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector FlowCollectorWrapper puts between its upstream and [collector]; each value is
 * passed on unchanged. [variant] names the wrapped source of [model], as ViewModelFlow's kind does.
 */
class FlowEmitter(
    private val collector: FlowCollector<Any?>,
    private val model: MainActivityViewModel,
    private val variant: Int,
) : FlowCollector<Any?> {

    suspend fun a(value: Any?) {
        collector.emit(value)
    }

    override suspend fun emit(value: Any?) = a(value)
}
