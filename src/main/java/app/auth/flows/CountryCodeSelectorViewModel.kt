/*
 * Keeps the selector's state in two state flows: the selected country, seeded with
 * initialCountryCode, and the country list.
 */
package app.auth.flows

import androidx.lifecycle.ViewModel
import com.branelor.auth.login.ui.adapters.CountryCode
import kotlinx.coroutines.flow.MutableStateFlow

class CountryCodeSelectorViewModel(
    initialCountryCode: CountryCode,
    val countries: List<CountryCode>
) : ViewModel() {
    val selectedCountryFlow = MutableStateFlow(initialCountryCode)

    val countriesFlow = MutableStateFlow(countries)
}
