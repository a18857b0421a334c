/*
 * Shows an unread count and hides itself when the count is zero or less.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** An unread count; hidden while the count is 0. */
class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setBadgeCount(count: Int) {
        text = count.toString()
        // GONE, not INVISIBLE, so a hidden badge takes no space; the text is still updated.
        visibility = if (count > 0) VISIBLE else GONE
    }
}
