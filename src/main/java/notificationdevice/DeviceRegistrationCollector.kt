/*
 * Receives cached device data and emits one DeviceRecord downstream per value. It calls
 * createDeviceRetry only when the mapped record has both a token and a user id. If the returned id
 * differs from the stored remoteId, it flags a new device in analytics. On success it then writes
 * the server's remote id, enabled flag and id locally and emits the re-read row. In every other
 * case it emits the locally mapped record.
 */
package notificationdevice

import app.forms.repository.CoroutineUtils
import resource.ResourceSuccess

import kotlinx.coroutines.flow.FlowCollector

class DeviceRegistrationCollector(
    private val repository: DeviceDependencies,
    private val downstream: FlowCollector<DeviceRecord>
) : FlowCollector<DeviceResponseData?> {
    override suspend fun emit(value: DeviceResponseData?) {
        collectRegistrationPayload(value)
    }

    private suspend fun collectRegistrationPayload(value: DeviceResponseData?) {
        // A null value skips the remote call but still emits whatever toRecord yields for null.
        if (value == null) {
            downstream.emit(repository.mapper.toRecord(value))
            return
        }
        val mappedRecord = repository.mapper.toRecord(value)
        val result = if (!mappedRecord.token.isNullOrEmpty() && !mappedRecord.userId.isNullOrEmpty()) {
            CoroutineUtils.resourceCall { repository.createDeviceRetry(mappedRecord) }
        } else {
            null
        }
        // -1 stands for "no remote id returned"
        val responseId = result?.data?.data?.id ?: -1L
        when {
            // Example: a successful call returning id 7 while the stored remoteId is 7 falls to
            // else, so nothing is saved.
            mappedRecord.remoteId != responseId.toLong() &&
                !mappedRecord.token.isNullOrEmpty() && !mappedRecord.userId.isNullOrEmpty() -> {
                repository.analytics.put("new_notification_device", true)
                if (result is ResourceSuccess) {
                    val savedRecord = repository.mapper.toRecord(result.data)
                    repository.localDataSource.updateDevice(savedRecord.remoteId, savedRecord.enabled, savedRecord.id)
                    val updatedDevice = repository.localDataSource.query()
                    downstream.emit(repository.mapper.toRecord(updatedDevice))
                } else {
                    downstream.emit(mappedRecord)
                }
            }
            else -> downstream.emit(mappedRecord)
        }
    }
}
