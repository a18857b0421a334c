package app.util

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/**
 * A long snackbar with an icon before the message, in the given colours, with an OK action when
 * one is given; null when the view has no parent that can hold a snackbar.
 */
fun makeStatusSnackbar(
    view: View,
    message: String,
    action: View.OnClickListener?,
    @DrawableRes drawablePrefixId: Int,
    @ColorInt backgroundTint: Int,
    @ColorInt textColor: Int
): Snackbar? = try {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
        setBackgroundTint(backgroundTint)
        setTextColor(textColor)
        action?.let {
            setAction(android.R.string.ok, it)
            setActionTextColor(textColor)
        }
        this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawablePrefixId, 0, 0, 0)
            compoundDrawablePadding = dpToPx(8)
        }
    }
} catch (e: IllegalArgumentException) {
    null
}

/** A long snackbar with the text [messageRes], an error's ([isError]) or a success's; nothing for 0. */
fun showSnackbar(view: View, messageRes: Int, isError: Boolean) {
    if (messageRes == 0) return
    try {
        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show()
    } catch (e: IllegalArgumentException) {
    }
}
