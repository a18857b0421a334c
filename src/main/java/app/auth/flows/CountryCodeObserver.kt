package app.auth.flows

import com.branelor.auth.login.ui.CountryCodeSelectorFragment
import kotlinx.coroutines.flow.collectLatest

// Hands every new list of countries to the fragment's adapter.
class CountryCodeObserver(
    private val fragment: CountryCodeSelectorFragment
) {
    /**
     * collectLatest drops handling of an older list when a newer one arrives, so only the newest
     * list is shown.
     */
    suspend fun observe() = fragment.viewModel.countriesFlow.collectLatest { countries ->
        fragment.adapter.submitList(countries)
    }
}
