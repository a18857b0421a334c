package com.branelor.media.forms_v2.details

import android.widget.TextView
import androidx.core.widget.doOnTextChanged

/** Runs [action] with the field's text each time it changes. */
fun TextView.setOnTextChanged(action: (CharSequence?) -> Unit) {
    doOnTextChanged { text, _, _, _ -> action(text) }
}
