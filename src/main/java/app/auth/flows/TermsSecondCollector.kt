package app.auth.flows

import com.branelor.auth.login.ui.TermsOfUseFragment

/** The terms screen's collector of its error state: an Event holding true (acceptance) dismisses the screen. */
class TermsSecondCollector(private val fragment: TermsOfUseFragment) {
    suspend operator fun invoke(error: Any?) {
        (TermsOfUseDismissHandler(fragment, null) as suspend (Any?) -> Unit)(error as? events.Event<*>)
    }
}
