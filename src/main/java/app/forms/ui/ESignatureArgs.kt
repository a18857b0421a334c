package app.forms.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.forms_v2.provider.domain.models.FormV2

/** The disclosure agreement's arguments: the form, and the row of the signature question ("questionId"). */
data class DisclosureAgreementFragmentArgs(val form: FormV2, val questionId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisclosureAgreementFragmentArgs {
            bundle.classLoader = FormV2::class.java.classLoader
            @Suppress("DEPRECATION")
            val form = bundle.getParcelable<FormV2>("form") ?: throw IllegalArgumentException("Required argument \"form\" is missing")
            return DisclosureAgreementFragmentArgs(form, bundle.getString("questionId") ?: throw IllegalArgumentException("Required argument \"questionId\" is missing"))
        }
    }
}

/** The e-mail check's argument: the form's unique id ("formUniqueId"), sent with the e-mail. */
data class EmailValidationFragmentArgs(val formId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EmailValidationFragmentArgs(
            bundle.getString("formUniqueId") ?: throw IllegalArgumentException("Required argument \"formUniqueId\" is missing")
        )
    }
}

/** What the fragment component offers FormV2DetailsFragment: nothing is injected into it. */
interface FormV2DetailsFragmentInjector

/** What the fragment component offers ESignatureEmailValidationFragment: nothing is injected into it. */
interface ESignatureEmailValidationFragmentInjector
