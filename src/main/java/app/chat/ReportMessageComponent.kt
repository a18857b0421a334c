package app.chat

import com.branelor.chat.ui.ReportMessageFragment

/** Implemented by the fragment component; the report screen has no injected field. */
interface ReportMessageComponent {
    fun injectReportMessageFragment(fragment: ReportMessageFragment)
}
