/*
 * Rebuilds the selector fragment's navigation arguments from a Bundle, reading the country array
 * first and then the selected country. Each argument must be present and non-null, or an
 * IllegalArgumentException names it.
 */
package app.auth.flows

import android.os.Bundle
import android.os.Parcelable
import com.branelor.auth.login.ui.adapters.CountryCode
import java.io.Serializable

data class CountryCodeSelectorFragmentArgs(
    val countries: Array<CountryCode>,
    val selectedCountry: CountryCode
) : androidx.navigation.NavArgs
{
    companion object {
        /**
         * Reads the arguments from a Bundle; both arguments are required and non-null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountryCodeSelectorFragmentArgs {
            val countries: Array<CountryCode>?
            bundle.classLoader = CountryCodeSelectorFragmentArgs::class.java.classLoader
            // containsKey separates a missing key from a key that holds null, so each case gets
            // its own message.
            if (!bundle.containsKey("countries")) {
                throw IllegalArgumentException("Required argument \"countries\" is missing and does not have an android:defaultValue")
            }
            // Each parcelable element is cast to CountryCode, so an element of another type throws
            // ClassCastException.
            countries = bundle.getParcelableArray("countries")?.map { it as CountryCode }?.toTypedArray()
            if (countries == null) {
                throw IllegalArgumentException("Argument \"countries\" is marked as non-null but was passed a null value.")
            }

            val selectedCountry: CountryCode?
            if (!bundle.containsKey("selectedCountry")) {
                throw IllegalArgumentException("Required argument \"selectedCountry\" is missing and does not have an android:defaultValue")
            }
            // The check is on the CountryCode class, not on the bundle's content, so it gives the
            // same result on every call.
            if (!Parcelable::class.java.isAssignableFrom(CountryCode::class.java) && !Serializable::class.java.isAssignableFrom(CountryCode::class.java)) {
                throw UnsupportedOperationException(CountryCode::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast allows null, so a stored null reaches the check below instead of failing
            // the cast.
            selectedCountry = bundle.get("selectedCountry") as CountryCode?
            if (selectedCountry == null) {
                throw IllegalArgumentException("Argument \"selectedCountry\" is marked as non-null but was passed a null value.")
            }

            return CountryCodeSelectorFragmentArgs(countries, selectedCountry)
        }
    }
}
