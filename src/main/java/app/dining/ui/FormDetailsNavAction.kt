/*
 * Navigation action that carries a form to the form details destination, packing it into the
 * argument bundle under the key form.
 */
package app.dining.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.riodell.R
import java.io.Serializable

data class FormDetailsNavAction(
  val form: FormV2
) : NavDirections {
  override val actionId: Int = R.id.action_formsV2List_to_formV2DetailsFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The class is checked each time arguments is read: Parcelable is tried before Serializable,
      // and a form that is neither throws.
      if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
        result.putParcelable("form", this.form as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
        result.putSerializable("form", this.form as Serializable)
      } else {
        throw UnsupportedOperationException(FormV2::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String = "ActionFormsV2ListToFormV2DetailsFragment(form=$form)"
}
