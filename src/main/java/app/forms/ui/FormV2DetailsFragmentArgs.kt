/*
 * Rebuilds the form details screen's arguments from a Bundle: a required, non-null form and an
 * optional sourceNewForm flag that defaults to false. fromBundle throws IllegalArgumentException
 * when the form key is missing or holds null.
 */
package app.forms.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import java.io.Serializable

data class FormV2DetailsFragmentArgs(
    val form: FormV2,
    val sourceNewForm: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormV2DetailsFragmentArgs {
            // The bundle's class loader is set before any read, so the stored form's class can be
            // resolved when it is unpacked.
            bundle.classLoader = FormV2DetailsFragmentArgs::class.java.classLoader
            val __form: FormV2?
            if (!bundle.containsKey("form")) {
                throw IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue")
            } else {
                if (Parcelable::class.java.isAssignableFrom(FormV2::class.java) || Serializable::class.java.isAssignableFrom(
                        FormV2::class.java
                    )
                ) {
                    // bundle.get returns the stored object however it was put in. The cast is
                    // nullable, so a stored null passes the cast and is rejected by the check
                    // below.
                    __form = bundle.get("form") as FormV2?
                    if (__form == null) {
                        throw IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        FormV2::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

            // A missing key gives false, and a present key is read as a boolean.
            val __sourceNewForm: Boolean = if (bundle.containsKey("sourceNewForm")) bundle.getBoolean("sourceNewForm") else false
            return FormV2DetailsFragmentArgs(__form, __sourceNewForm)
        }
    }
}
