package app.common

import android.content.SharedPreferences

/**
 * The app's stored settings, over one [SharedPreferences] file.
 */
class SharedPreferencesManager(val sharedPreferences: SharedPreferences) {
    /** The same preferences, under the name the settings screens read. */
    val preferences: SharedPreferences get() = sharedPreferences


    var language: String?
        get() = sharedPreferences.getString(LANGUAGE, null)
        set(value) = putString(LANGUAGE, value)

    /** The media (school site) server that the app's Retrofit services call; a setting. */
    fun baseUrl(): String = sharedPreferences.getString(BASE_URL, null) ?: DEFAULT_SERVER_URL

    /** The rooms (classes) server; a setting. */
    fun roomsUrl(): String = sharedPreferences.getString(ROOMS_URL, null) ?: DEFAULT_SERVER_URL

    fun getString(key: String, defaultValue: String?): String? =
        sharedPreferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    fun set(key: String, value: Boolean) = putBoolean(key, value)

    /** The Boolean under [key]; false when none was stored. */
    fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    /** Records now as the time the user last accepted the terms of use. */
    fun setLastAcceptedTermsOfUseTimestamp() {
        sharedPreferences.edit().putLong(LAST_ACCEPTED_TERMS_OF_USE, System.currentTimeMillis()).apply()
    }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        /** The preferences file the app keeps its settings in. */
        const val FILE = "riodell_preferences"
        const val BASE_URL = "base_url"
        const val ROOMS_URL = "rooms_url"
        const val DEFAULT_SERVER_URL = "http://localhost:8080/"
        const val LANGUAGE = "language"
        const val LAST_ACCEPTED_TERMS_OF_USE = "last_accepted_terms_of_use_timestamp"
    }
}
