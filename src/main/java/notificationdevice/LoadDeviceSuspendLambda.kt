/*
 * Observes the stored device with id 1 and routes each emission through
 * DeviceRegistrationCollector, which emits DeviceRecords into this collector.
 */
package notificationdevice

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DeviceRecord>.loadDevice(
    dependencies: DeviceDependencies
) {
    dependencies.localDataSource
        .observeDevice(1L)
        .collect(
            DeviceRegistrationCollector(
                repository = dependencies,
                downstream = this
            )
        )
}
