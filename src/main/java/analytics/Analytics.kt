package analytics

import logging.AppLogger

/**
 * The app's event log for usage analytics: screens and chat actions log an event name with its
 * parameters. No analytics service is linked into the app, so events go to the app's log.
 */
class Analytics {

    fun logEvent(name: String, params: Map<String, Any?>) {
        AppLogger.d("Analytics event $name $params")
    }
}
