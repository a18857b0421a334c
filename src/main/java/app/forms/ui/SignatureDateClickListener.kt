/*
 * Handles clicks on the e-signature disclosure agreement. Action 0 approves with approvedAt set to
 * an empty string. Any other action approves with the current time in the device time zone.
 */
package app.forms.ui

import android.annotation.SuppressLint
import android.view.View
import com.branelor.media.forms_v2.details.ESignatureDisclosureAgreementFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class SignatureDateClickListener(
    val fragment: ESignatureDisclosureAgreementFragment,
    val action: Int

) : View.OnClickListener {
    @SuppressLint("SimpleDateFormat")
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.approvedAt = ""
                fragment.approve()
            }
            else -> {
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getDefault()
                // The pattern comes from fullDateTimePattern on the object returned by c_2.r().
                // The formatter is built without a locale and so uses the default one, which is
                // what the lint suppression covers.
                val format = SimpleDateFormat(
                    com.bumptech.glide.c_2.r().fullDateTimePattern
                ).format(calendar.time)
                fragment.apply {
                    approvedAt = format
                    approve()
                }
            }

        }

    }


}
