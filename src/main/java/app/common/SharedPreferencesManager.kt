package app.common

import android.content.SharedPreferences

/**
 * The app's stored settings, over one [SharedPreferences] file.
 */
class SharedPreferencesManager(val sharedPreferences: SharedPreferences) {

    var language: String?
        get() = sharedPreferences.getString(LANGUAGE, null)
        set(value) = putString(LANGUAGE, value)

    fun getString(key: String, defaultValue: String?): String? =
        sharedPreferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        const val LANGUAGE = "language"
    }
}
