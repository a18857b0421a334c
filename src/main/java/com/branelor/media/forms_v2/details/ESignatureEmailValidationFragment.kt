/*
 * Collects an e-mail address, asks the server to send it a code, checks the typed code, and
 * returns the outcome as an "EmailValidation" fragment result. The typed address is kept in
 * otpEmail on every text change and feeds validateEmail, verifyEmail and the result. A true result
 * swaps the e-mail entry for the code entry. A verified event either finishes with validated true
 * or shows a refusal snackbar and lets the code be typed again. Cancel finishes with validated
 * false.
 */
package com.branelor.media.forms_v2.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.util.NavigationViewModel
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.EmailValidationBinding
import app.forms.ui.EmailValidationFragmentArgs
import androidx.fragment.app.setFragmentResult
import app.util.showStatusSnackbarDefault
import events.EventObserver

@AndroidEntryPoint
class ESignatureEmailValidationFragment : Hilt_ESignatureEmailValidationFragment<EmailValidationBinding>() {

    /**
     * Scoped to this fragment rather than the activity, so the sent and verified state ends with
     * it.
     */
    val validationViewModel by viewModels<ESignatureEmailValidationViewModel>()
    private val navArgs: EmailValidationFragmentArgs by navArgs()
    var otpEmail: String = ""

    override fun setupViews() {
        // Each new view starts at e-mail entry; the result observer below may switch it straight
        // away, because LiveData hands its current value to a new observer.
        binding.emailContainer.visibility = View.VISIBLE
        binding.codeContainer.visibility = View.GONE
        binding.sendCodeButton.setOnClickListener {
            validationViewModel.validateEmail(otpEmail, navArgs.formId)
        }
        // Close pops without setting a result, so the details screen's "EmailValidation" listener
        // is not called, unlike with cancel.
        binding.closeButton.setOnClickListener { androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack() }
        binding.emailInput.setOnTextChanged { text -> otpEmail = text.toString() }
        binding.cancelButton.setOnClickListener { finishWithResult(otpEmail, false) }
        binding.verifyButton.setOnClickListener { validationViewModel.verifyEmail(otpEmail, binding.codeInput.text.toString()) }
        validationViewModel.result.observe(viewLifecycleOwner) { sent ->
            if (sent == true) {
                binding.emailContainer.visibility = View.GONE
                binding.codeContainer.visibility = View.VISIBLE
            }
        }
        // A code the server takes returns the checked e-mail; a wrong one is told and may be typed again.
        validationViewModel.verified.observe(viewLifecycleOwner, EventObserver { accepted ->
            if (accepted) finishWithResult(otpEmail, true) else binding.root.showStatusSnackbarDefault(getString(R.string.forms_code_refused), true)
        })
    }

    /**
     * FormV2DetailsFragment's "EmailValidation" listener receives the "otp_validated" and
     * "otp_email" keys.
     */
    fun finishWithResult(email: String, validated: Boolean) {
        val result: Bundle = bundleOf("otp_validated" to validated, "otp_email" to email)
        setFragmentResult("EmailValidation", result)
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    override val layoutId: Int
        get() = R.layout.esignature_email_validation

    override val viewModel: NavigationViewModel
        get() = validationViewModel

    companion object {
        const val DEFAULT_INT = 0
    }
}
