package app.util

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A long snackbar with the text [messageRes]; [withDismissAction] adds an OK that closes it. */
fun View.snackbar(messageRes: Int, withDismissAction: Boolean = false) {
    Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG).apply {
        if (withDismissAction) setAction(android.R.string.ok) { dismiss() }
    }.show()
}
