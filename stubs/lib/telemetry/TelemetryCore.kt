package telemetry

import android.os.Build

/*
 * The Datadog SDK's core settings as LambdaDispatch (kind 8) builds its user-agent header from
 * them; the SDK's own core class is internal to it, so no package's class can stand here.
 */

/** The device that the app runs on, as the user-agent header names it. */
class DeviceInfo {
    fun osVersion(): String = Build.VERSION.RELEASE.orEmpty()

    fun deviceModel(): String = Build.MODEL.orEmpty()

    fun deviceBuildId(): String = Build.ID.orEmpty()
}

/** The SDK's version and the device it reports from. */
class TelemetryCore(val sdkVersion: String, val deviceInfo: DeviceInfo) {
    companion object {
        /** [value] with only printable ASCII kept, as an HTTP header takes it; null gives "". */
        fun sanitizeHeader(value: String?): String = value.orEmpty().filter { it in ' '..'~' }
    }
}
