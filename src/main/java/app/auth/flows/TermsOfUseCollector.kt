package app.auth.flows

import util.TermsFourthCollector

import com.branelor.auth.login.ui.TermsOfUseFragment
import kotlinx.coroutines.flow.collectLatest

class TermsOfUseCollector(private val fragment: TermsOfUseFragment) {
    suspend operator fun invoke() {
        // Each collectLatest suspends until its flow completes, so these flows are collected one
        // after another in this order.
        fragment.viewModel.text.collectLatest(TermsHtmlLoader(fragment)::invoke)
        fragment.viewModel.error.collectLatest(TermsSecondCollector(fragment)::invoke)
        fragment.viewModel.hasScrolled.collectLatest(TermsThirdCollector(fragment)::invoke)
        fragment.viewModel.isAccepted.collectLatest(TermsFourthCollector(fragment)::invoke)
    }
}
