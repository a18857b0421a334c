/*
 * Lets the user report one message and hands the screen's state to ReportStateObserverLambda.
 * reportData starts with an empty id until initArguments replaces it with the id of args.item.
 * Each reason picked is copied onto that report, so the id stays. The reason group, the two
 * buttons and three streams of the view model are wired in setupObservers.
 */
package com.branelor.chat.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.chat.ReportData
import app.chat.ReportMessageFragmentArgs
import app.chat.ReportReasonListener
import app.chat.ReportStateObserverLambda
import app.chat.ReportSubmitClickListener
import app.chat.binding.FragmentReportMessageBinding
import base.BaseViewModel
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Reporting a message (flagged messages on), opened from its options sheet: a reason, more words
 * for "other", then submit; once the server has it, back to the thread, which shows it reported.
 */
@AndroidEntryPoint
class ReportMessageFragment : Hilt_ReportMessageFragment<FragmentReportMessageBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so its reportReasonSelected and reportState belong
     * to this screen's own instance.
     */
    val threadViewModel by viewModels<MessagesThreadViewModel>()

    val args: ReportMessageFragmentArgs by navArgs()

    /**
     * An immutable value, replaced with copy() on each change, never mutated in place.
     */
    var reportData = ReportData("")

    override val viewModel: BaseViewModel
        get() = threadViewModel

    override fun getLayoutResId(): Int = R.layout.fragment_report_message

    override fun initArguments() {
        // Starts a fresh report for the navigation argument's message, so any reason held before
        // is dropped.
        reportData = ReportData(args.item.id)
    }

    /** A reason picked (ReportReasonListener) enables Submit. */
    fun selectReason(reasonType: Int) {
        reportData = reportData.copy(reasonType = reasonType)
        // Only ever set to true in this class; its observer in setupObservers receives each
        // assignment.
        threadViewModel.reportReasonSelected.value = true
    }

    override fun setupObservers() {
        binding.reasonGroup.setOnCheckedChangeListener(ReportReasonListener(this))
        // Submit and Cancel share one listener class, told apart only by the index 0 or 1.
        binding.submitButton.setOnClickListener(ReportSubmitClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ReportSubmitClickListener(this, 1))
        // The streams go to ReportStateObserverLambda with their own indexes: 0 for sending, 2 for
        // the reason flag and 1 for the report state.
        threadViewModel.isSendingData.observe(viewLifecycleOwner) { ReportStateObserverLambda(this, 0)(it) }
        threadViewModel.reportReasonSelected.observe(viewLifecycleOwner) { ReportStateObserverLambda(this, 2)(it) }
        // The LiveData observers and this collecting coroutine are tied to viewLifecycleOwner, so
        // all of them stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            threadViewModel.reportState.collect { ReportStateObserverLambda(this@ReportMessageFragment, 1)(it) }
        }
    }
}
