package app.util

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import app.dining.ui.TimeFormatUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks [title]'s question ([message]); OK runs [onConfirm], Cancel only closes. */
fun showConfirmDialog(context: Context, @StringRes title: Int, @StringRes message: Int, onConfirm: DialogInterface.OnClickListener) {
    MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onConfirm)
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** [hour] and [minute] as the region writes a time. */
fun formatTime(hour: Int, minute: Int): String = TimeFormatUtils.formatTime(hour, minute)
