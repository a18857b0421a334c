/*
 * Turns the checked report-reason radio button into a numeric reason on the fragment: rb_illegal
 * gives 4, rb_inappropiate 3 and rb_bullyng 2. Any other button gives 5.
 */
package app.chat

import android.widget.RadioGroup
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.riodell.R

class ReportReasonListener (
    private val reportMessageFragment: ReportMessageFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Reads the group's current checked id, so a cleared group (-1) also gives reason 5.
        when (group.checkedRadioButtonId) {
            R.id.rb_illegal ->
                reportMessageFragment.selectReason(4)
            R.id.rb_inappropiate ->
                reportMessageFragment.selectReason(3)
            R.id.rb_bullyng ->
                reportMessageFragment.selectReason(2)
            else -> reportMessageFragment.selectReason(5)
        }
    }
}
