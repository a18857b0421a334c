/*
 * Navigation action from the form details screen to the web view activity, putting the url and an
 * optional title into the bundle.
 */
package app.forms.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

data class FormsV2DetailsToWebViewAction(
    val url: String,
    val title: String?
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            // A null title is still stored under its key, so the title key is present either way.
            result.putString("title", this.title)
            return result
        }
    override val actionId: Int = R.id.action_formsV2DetailsFragment_to_webViewActivity

    override fun toString(): String {
        return "ActionFormsV2DetailsFragmentToWebViewActivity(url=$url, title=$title)"
    }
}
