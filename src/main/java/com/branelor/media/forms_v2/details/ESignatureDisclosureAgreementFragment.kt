/*
 * Shows the disclosure agreement for one e-signature question and hands the approval back to the
 * screen beneath it. initData reads the question id from the navigation arguments. The confirm
 * button calls approve, which flags approvalSent on the activity-scoped FormV2DetailsViewModel,
 * publishes an "Approved" fragment result and pops the back stack.
 */
package com.branelor.media.forms_v2.details

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.util.NavigationViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.riodell.R
import databinding.ESignatureDisclosureAgreementBinding
import app.forms.ui.DisclosureAgreementFragmentArgs
import app.forms.ui.SignatureDateClickListener
import androidx.fragment.app.setFragmentResult

class ESignatureDisclosureAgreementFragment() : BaseFragmentVM<ESignatureDisclosureAgreementBinding>() {

    /**
     * Activity-scoped, so the flag set in approve outlives this fragment and is read by
     * FormV2DetailsFragment.
     */
    private val approvalViewModel by activityViewModels<FormV2DetailsViewModel>()
    private val navArgs: DisclosureAgreementFragmentArgs by navArgs()
    var questionId: String = ""
    /**
     * Sent as-is under "approvedAt", and it stays empty unless something sets it before confirm.
     */
    var approvedAt: String = ""

    override fun initData() {
        questionId = navArgs.questionId
    }

    override fun setupViews() {
        binding.agreeButton.setOnClickListener(SignatureDateClickListener(this, 1))
        binding.confirmButton.setOnClickListener { approve() }
    }

    fun approve() {
        // Set before the pop so the details screen's setupViews skips reloading its questions,
        // since it loads only while dataLoaded and approvalSent are both false.
        approvalViewModel.approvalSent = true
        val result: Bundle = bundleOf(
            "approvedAt" to approvedAt,
            "questionId" to questionId,
            "form" to navArgs.form,
            "sourceDisclosureAgreement" to true
        )
        // The key must match the "Approved" listener in FormV2DetailsFragment, which gets the
        // bundle after the pop.
        setFragmentResult("Approved", result)
        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }

    override val layoutId: Int
        get() = R.layout.esignature_disclosure_agreement_fragment

    override val viewModel: NavigationViewModel
        get() = approvalViewModel

    companion object {
        const val DEFAULT_INT = 0
    }
}
