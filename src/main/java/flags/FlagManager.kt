package flags

import android.content.SharedPreferences

/**
 * Reads the app's flags (chat configuration and feature flags) stored in [preferences]. A flag
 * that was never stored is off.
 */
class FlagManager(val preferences: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun isEnabled(key: String): Boolean = preferences.getBoolean(key, false)

    /** A feature flag of the chat configuration, as the thread's message options read it. */
    fun isFeatureEnabled(key: String): Boolean = isEnabled(key)
}
