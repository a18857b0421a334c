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

    /** The preferences the flags are kept in, as the chat configuration's collector writes them. */
    val sharedPreferences: SharedPreferences get() = preferences

    /** Stores an Int or Boolean [value] under [key]; a null value removes the flag. */
    fun putValue(value: Any?, key: String) {
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.remove(key)
        }
        editor.apply()
    }

    /** A feature flag of the chat configuration, as the thread's message options read it. */
    fun isFeatureEnabled(key: String): Boolean = isEnabled(key)
}
