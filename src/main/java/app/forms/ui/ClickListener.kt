/*
 * Handles clicks for the form details fragment, with the type code choosing the action. Type 0
 * calls the fragment's handleExit. Any other type hides the keyboard and opens a web view with the
 * privacy policy URL and title from string resources.
 */
package app.forms.ui

import android.view.View
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.riodell.R
import app.util.hideKeyboard

class ClickListener(val fragment: FormV2DetailsFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.handleExit()
            else -> {
                // The keyboard is hidden before navigating, using the activity's current focus.
                v.hideKeyboard(fragment.requireActivity().currentFocus)
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                    .navigate(
                        FormsV2DetailsToWebViewAction(
                            fragment.resources
                                .getString(R.string.privacy_policy_url),
                            fragment.resources
                                .getString(R.string.privacy_policy_title)
                        )
                    )
            }
        }

    }
}
