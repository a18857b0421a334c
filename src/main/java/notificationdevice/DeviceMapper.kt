package notificationdevice

/** Turns the stored row and the server's answer into [DeviceRecord], and a record into the request. */
class DeviceMapper {

    /**
     * A stored row keeps its ids; in a server answer the data.id becomes the remote id of local
     * row 1, and a device the server returns is enabled. Anything else (a missing row) gives an
     * empty record with id 1.
     */
    fun toRecord(value: Any?): DeviceRecord =
        when (value) {
            is DeviceResponseData ->
                DeviceRecord(value.id, value.remoteId, value.token, value.userId, value.enabled)
            is DeviceResponse -> value.data?.let { data ->
                DeviceRecord(LOCAL_DEVICE_ID, data.id, data.token, data.userId, true)
            } ?: DeviceRecord()
            else -> DeviceRecord()
        }

    fun toRequestBody(record: DeviceRecord): DeviceRequestBody =
        DeviceRequestBody(record.userId, record.enabled)

    companion object {
        const val LOCAL_DEVICE_ID = 1L
    }
}
