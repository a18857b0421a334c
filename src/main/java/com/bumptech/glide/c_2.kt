package com.bumptech.glide

import app.chat.datetime.DateTimeFormat
import app.chat.datetime.GbDateTimeFormat
import app.chat.datetime.MxDateTimeFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.InverseBindingListener
import com.bumptech.glide.Glide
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

    /** A bound view shown while [visible] is true, else gone (null counts as false). */
    @JvmStatic
    fun w(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** A bound text, set only when it differs, so that a field being typed in keeps its cursor. */
    @JvmStatic
    fun H(view: TextView, text: CharSequence?) {
        if (view.text.toString() != text?.toString().orEmpty()) view.text = text
    }

    /** A bound avatar: the picture at [url] (none without one), described by the person's [name]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun y(view: ImageView, url: String?, name: String?, placeholder: Any?, error: Any?, options: Any?) {
        if (url.isNullOrBlank()) view.setImageDrawable(null) else Glide.with(view).load(url).into(view)
        view.contentDescription = name
    }

    /** A two-way bound text: each change is handed back through [listener]. */
    @JvmStatic
    fun I(view: TextView, listener: InverseBindingListener) {
        view.doAfterTextChanged { listener.onChange() }
    }

    /** A person's avatar: the picture at [url], else a disc of [backgroundColor]; described by [name]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun z(view: ImageView, url: String?, name: String?, backgroundColor: Int, textColor: Int) {
        y(view, url, name, null, null, null)
        if (url.isNullOrBlank()) view.setImageDrawable(android.graphics.drawable.ColorDrawable(view.context.getColor(backgroundColor)))
    }

    /** A bound selected state: the view shows as selected while [selected]. */
    @JvmStatic
    fun v(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
