/*
 * Holds the required timeZone navigation argument and rebuilds it from a Bundle. A bundle that
 * lacks the key, or holds null for it, is rejected.
 */
package app.media.settings

import android.os.Bundle

data class TimezoneListFragmentArgs(
    val timeZone: String,
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimezoneListFragmentArgs {
            // Throws IllegalArgumentException when the key is absent, because the argument has no
            // default value.
            if (!util.ArgumentUtils.hasArgument(bundle, "bundle", TimezoneListFragmentArgs::class.java, "timeZone")) {
                throw IllegalArgumentException("Required argument \"timeZone\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but mapped to null fails here.
            val string = bundle.getString("timeZone")
                ?: throw IllegalArgumentException("Argument \"timeZone\" is marked as non-null but was passed a null value.")
            return TimezoneListFragmentArgs(string)
        }
    }
}
