/*
 * Navigation action from the form details screen to the email validation screen, carrying the
 * form's unique id as the string argument formUniqueId.
 */
package app.forms.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.riodell.R

data class FormDetailsToEmailValidationAction(
    val formUniqueId: String
) : NavDirections {

    /**
     * A new Bundle is built each time this is read, so changing a returned bundle does not affect
     * the action.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("formUniqueId", this.formUniqueId)
            return result
        }
    override val actionId: Int = R.id.action_formV2DetailsFragment_to_ESignatureEmailValidationFragment

    override fun toString(): String {
        return "ActionFormV2DetailsFragmentToESignatureEmailValidationFragment(formUniqueId=$formUniqueId)"
    }
}
