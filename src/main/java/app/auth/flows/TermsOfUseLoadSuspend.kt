package app.auth.flows

import com.branelor.auth.login.ui.TermsOfUseViewModel

/** What TermsOfUseScrollListener launches at the end of the page: the view model's hasScrolled turns true. */
class TermsOfUseLoadSuspend(private val model: TermsOfUseViewModel) {
    suspend operator fun invoke() = TermsOfUseEmitter(model, true).emit()
}
