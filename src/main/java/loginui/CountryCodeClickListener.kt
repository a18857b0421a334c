/*
 * On a click, finds the phone login page that holds the clicked view and opens the country picker
 * with the page's country list and its current pick as arguments.
 */
package loginui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.riodell.R

/** The phone page's calling code: opens the country picker (CountryCodeSelectorFragment) on its countries. */
class CountryCodeClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // This throws when the view does not sit inside a fragment, so the listener belongs only
        // on views of the phone page.
        val page = FragmentManager.findFragment<LoginPhoneFragment>(view)
        // The list is turned into an array before it goes into the bundle.
        page.findNavController().navigate(
            R.id.countryCodeSelectorFragment,
            bundleOf(
                "countries" to page.viewModel.phoneInputState.value.toTypedArray(),
                "selectedCountry" to page.viewModel.selectedCountryState.value
            )
        )
    }
}
