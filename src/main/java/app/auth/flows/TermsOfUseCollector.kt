/*
 * Collects the terms screen's four view-model streams, sending the text to TermsHtmlLoader and the
 * error, scroll and acceptance values to their own collectors.
 */
package app.auth.flows

import util.TermsFourthCollector

import com.branelor.auth.login.ui.TermsOfUseFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TermsOfUseCollector(private val fragment: TermsOfUseFragment) {
    /**
     * coroutineScope waits for every launched child, so invoke returns only when all four
     * collections end or are cancelled.
     */
    suspend operator fun invoke() = coroutineScope {
        // A StateFlow never completes, so each is collected in a coroutine of its own.
        launch { fragment.viewModel.text.collectLatest(TermsHtmlLoader(fragment)::invoke) }
        launch { fragment.viewModel.error.collectLatest(TermsSecondCollector(fragment)::invoke) }
        launch { fragment.viewModel.hasScrolled.collectLatest(TermsThirdCollector(fragment)::invoke) }
        launch { fragment.viewModel.isAccepted.collectLatest(TermsFourthCollector(fragment)::invoke) }
    }
}
