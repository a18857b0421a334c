package com.bumptech.glide

import app.chat.datetime.DateTimeFormat
import app.chat.datetime.GbDateTimeFormat
import app.chat.datetime.MxDateTimeFormat
import android.view.View
import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import java.util.Locale

/**
 * The app's shared static helpers, under the name its callers use (not a Glide class).
 */
object c_2 {
    /** The date and time patterns for the device's region: 24-hour for Great Britain, 12-hour elsewhere. */
    @JvmStatic
    fun r(): DateTimeFormat =
        if (Locale.getDefault().country == Locale.UK.country) GbDateTimeFormat() else MxDateTimeFormat()

    /** A server timestamp as the region writes a date; null when it can't be read. */
    @JvmStatic
    fun C(date: String?): String? =
        app.util.parseUtcDate(date)?.let { java.text.SimpleDateFormat(r().datePattern(), Locale.getDefault()).format(it) }

    /** A bound text, set only when it differs from the shown one (data binding's text adapter). */
    @JvmStatic
    fun H(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    /** A bound selected state: the view shows as selected while [selected]. */
    @JvmStatic
    fun v(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
