package utils

import android.util.Patterns

/** Whether the text reads as a phone number (digits with the usual separators), before its region's rules are checked. */
fun String.isValidPhoneNumber(): Boolean = isNotEmpty() && Patterns.PHONE.matcher(this).matches()
