package notificationdevice

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource

/** Body of a flow that sends the stored device again and emits the result. */
class SchoolAppRefreshBlock(
    private val repository: DeviceDependencies,
    private val continuation: Continuation<*>?,
) : suspend (FlowCollector<Resource<DeviceRecord>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<DeviceRecord>>) {
        collector.emitAll(repository.refreshSchoolApp())
    }
}
