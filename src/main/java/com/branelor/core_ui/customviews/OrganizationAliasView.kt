/*
 * Shows a short label, uppercased, as a centered badge with white 12sp text on a rounded filled
 * background; the view starts hidden, and setOrganizationAlias sets the text and decides whether
 * it shows.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The shown school's short name (its organization alias) as a badge; hidden while it has none. */
class OrganizationAliasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // Padding is 6 dp sideways and half that above and below: on a density-2 screen, 12 and 6
        // pixels.
        val padding = (6 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            setColor(0xFF1565C0.toInt())
            cornerRadius = 4 * resources.displayMetrics.density
        }
        visibility = View.GONE
    }

    fun setOrganizationAlias(alias: String) {
        text = alias.uppercase()
        // A whitespace-only alias hides the badge too.
        visibility = if (alias.isBlank()) View.GONE else View.VISIBLE
    }
}
