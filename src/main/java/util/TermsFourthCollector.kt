package util

import app.auth.flows.TermsOfUseButtonHandler
import com.branelor.auth.login.ui.TermsOfUseFragment

/**
 * The terms screen's collector of its acceptance: once accepted, Accept is disabled
 * (TermsOfUseButtonHandler). [orZero] is util's orZero under the name that chat's result mappers
 * call.
 */
class TermsFourthCollector(private val fragment: TermsOfUseFragment) {
    suspend operator fun invoke(accepted: Boolean) {
        (TermsOfUseButtonHandler(fragment, null) as suspend (Any?) -> Unit)(accepted)
    }

    companion object {
        fun orZero(value: Int?): Int = util.orZero(value)
    }
}
