package app.auth.flows

import com.branelor.auth.login.ui.TermsOfUseFragment

/** The terms screen's collector of hasScrolled: Accept is enabled once the page has been read to its end. */
class TermsThirdCollector(private val fragment: TermsOfUseFragment) {
    suspend operator fun invoke(scrolled: Boolean) {
        (TermsOfUseButtonToggle(fragment, null) as suspend (Any?) -> Unit)(scrolled)
    }
}
