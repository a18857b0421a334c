package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.riodell.R
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * The bindings of the form details screens and of the choice rows they inflate themselves, in the
 * form the data-binding generator leaves (bindings.RootBinding as the base).
 */

/** form_v2_details_fragment: a v2 form's header, its questions, the privacy link and Submit. */
open class FormV2DetailsFragmentBinding(view: View) : RootBinding(view, 15) {
    val formHeader = views[1] as View
    val headerBackground = views[2] as View
    val backButton = views[3] as Button
    val formImage = views[4] as ImageView
    val formTitle = views[5] as TextView
    val closeButton = views[6] as Button
    val closeDateText = views[7] as TextView
    val descriptionBackground = views[8] as View
    val descriptionText = views[9] as TextView
    val questionsHeader = views[10] as TextView
    val questionsCount = views[11] as TextView
    val questionsList = views[12] as RecyclerView
    val privacyPolicy = views[13] as TextView
    val submitButton = views[14] as Button

    /** Sets the form's name, shows its close date and description when it has them, and sends it on Submit. */
    var viewModel: FormV2DetailsViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        formTitle.text = viewModel?.form?.name
        closeDateText.visibility = if (viewModel?.hasCloseDate?.value == true) View.VISIBLE else View.GONE
        descriptionBackground.visibility = if (viewModel?.hasDescription?.value == true) View.VISIBLE else View.GONE
        submitButton.setOnClickListener { viewModel?.submitForm() }
    }
}

/** esignature_disclosure_agreement_fragment: the e-signature disclosure, to agree to or leave. */
open class ESignatureDisclosureAgreementBinding(view: View) : RootBinding(view, 3) {
    val agreeButton = views[1] as Button
    val confirmButton = views[2] as Button
}

/** esignature_email_validation: the e-mail to send a code to, then the code to check. */
open class EmailValidationBinding(view: View) : RootBinding(view, 9) {
    val closeButton = views[1] as Button
    val emailContainer = views[2] as View
    val emailInput = views[3] as EditText
    val sendCodeButton = views[4] as Button
    val codeContainer = views[5] as View
    val codeInput = views[6] as EditText
    val verifyButton = views[7] as Button
    val cancelButton = views[8] as Button
}

/** single_option_list_item: one option of a dropdown question. */
open class SingleOptionListItemBinding(view: View) : RootBinding(view, 2) {
    val text = views[1] as TextView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SingleOptionListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.single_option_list_item, parent, attach)
    }
}

/** single_selection_item: one radio button of a single-choice question. */
open class SingleSelectionItemBinding(view: View) : RootBinding(view) {
    val button = root as MaterialRadioButton

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SingleSelectionItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.single_selection_item, parent, attach)
    }
}
