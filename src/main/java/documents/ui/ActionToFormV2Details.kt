/*
 * Navigation direction from the forms list to a form's details screen, passing the FormV2 instance
 * in the arguments Bundle under the key "form".
 */
package documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.riodell.R
import java.io.Serializable

data class ActionToFormV2Details(
    val form: FormV2
) : NavDirections {
    override val actionId: Int get() = R.id.action_formsV2List_to_formV2DetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // FormV2 is passed to putParcelable without a cast, so it is a Parcelable type and
            // this first test is the one that succeeds; a fresh Bundle is built on every read of
            // arguments.
            if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
                result.putParcelable("form", this.form)
            } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                result.putSerializable("form", this.form as Serializable)
            } else {
                throw UnsupportedOperationException(FormV2::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ActionFormsV2ListToFormV2DetailsFragment(form=$form)"
}
