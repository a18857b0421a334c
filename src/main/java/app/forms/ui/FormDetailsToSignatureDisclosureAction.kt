/*
 * Navigation action from the form details screen to the signature disclosure screen, passing the
 * question id as a string and the whole form under the key form. The form goes in as Parcelable
 * when FormV2 implements it, otherwise as Serializable, and building the bundle fails if it
 * implements neither.
 */
package app.forms.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.riodell.R
import java.io.Serializable

data class FormDetailsToSignatureDisclosureAction(
    val form: FormV2,
    val questionId: String
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("questionId", this.questionId)
            // The check is made on the FormV2 class, not on the instance, so every call takes the
            // same branch; Parcelable wins when both are implemented.
            if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
                (result.putParcelable("form", this.form as Parcelable))
            } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                (result.putSerializable("form", this.form as Serializable))
            } else {
                // This is thrown from the arguments getter, so the failure appears when the bundle
                // is read, not when the action is created.
                throw UnsupportedOperationException(
                    FormV2::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    override val actionId: Int = R.id.action_formV2DetailsFragment_to_ESignatureDisclosureAgreementFragment

    override fun toString(): String {
        return "ActionFormV2DetailsFragmentToESignatureDisclosureAgreementFragment(form=$form, questionId=$questionId)"
    }
}
