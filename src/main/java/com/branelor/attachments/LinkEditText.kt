package com.branelor.attachments

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.branelor.riodell.R

/** The field of a link sheet: its line turns red while the link typed is refused. */
class LinkEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {

    fun setError(isError: Boolean) {
        backgroundTintList = if (isError) ColorStateList.valueOf(ContextCompat.getColor(context, R.color.link_error_tint)) else null
    }
}
