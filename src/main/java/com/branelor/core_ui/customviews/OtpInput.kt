package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** The field for the code texted to the user's phone. */
class OtpInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs) {
    val otpText: String? get() = text?.toString()
}
