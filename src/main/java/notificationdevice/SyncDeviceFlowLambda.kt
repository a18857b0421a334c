/*
 * Pushes the cached device to the server once and emits the result as a Resource. On success it
 * writes the returned remote id, enabled flag and id back and emits the re-read stored row.
 * Otherwise it emits a ResourceError that carries the local record.
 */
package notificationdevice

import app.forms.repository.CoroutineUtils
import resource.ResourceSuccess

import resource.ResourceError

import resource.Resource

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<DeviceRecord>>.syncDevice(
    dependencies: DeviceDependencies
) {
    // With no cached device nothing is emitted and the flow ends empty.
    val cachedDevice = dependencies.localDataSource.query() ?: return
    val deviceRecord = dependencies.mapper.toRecord(cachedDevice)
    val result = CoroutineUtils.resourceCall { dependencies.createDevice(deviceRecord) }
    when (result) {
        is ResourceSuccess -> {
            val savedRecord = dependencies.mapper.toRecord(result.data)
            dependencies.localDataSource.updateDevice(savedRecord.remoteId, savedRecord.enabled, savedRecord.id)
            // Re-read the stored device so the emitted record reflects the update
            val updatedDevice = dependencies.localDataSource.query()
            emit(ResourceSuccess(dependencies.mapper.toRecord(updatedDevice)))
        }
        else -> emit(ResourceError(deviceRecord))
    }
}
