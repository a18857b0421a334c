package com.branelor.core_ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.main.coroutines.ClickHandler
import com.branelor.riodell.R
import coreuibinding.BranelorSwitchBinding

/**
 * The switch between a school's media and its rooms (classes): two words, the chosen one on the
 * selector. A tap slides the selector and swaps the words' colours over 300 ms (ClickHandler case
 * 15); then [isChecked] flips and [onCheckedChange] is told the new state.
 */
class BranelorSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: BranelorSwitchBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.branelor_switch, this, true)

    var isChecked = false

    /** The colours of the word off the selector and of the one on it, as case 15 paints them. */
    var selectedTextColor = 0xFF37474F.toInt()
    var unselectedTextColor = Color.WHITE

    var onCheckedChange: ((Boolean) -> Unit)? = null

    /** The running animation, which the next tap cancels. */
    var animatorSet: AnimatorSet? = null

    init {
        setBackgroundResource(R.drawable.branelor_switch_background)
        isClickable = true
        binding.leftOption.setTextColor(unselectedTextColor)
        binding.rightOption.setTextColor(selectedTextColor)
        setOnClickListener(ClickHandler(15, this))
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        onCheckedChange = listener
    }

    /** The word of the rooms side: the school's toggle name, or "Classes" when it has none. */
    fun setToggleName(name: String?) {
        binding.rightOption.text = name?.takeIf { it.isNotBlank() } ?: context.getString(R.string.switch_rooms)
    }

    companion object {
        /** [color] as drawn: a colour given without alpha counts as opaque. */
        @JvmStatic
        fun resolveColor(color: Int): Int = if (color ushr 24 == 0) color or 0xFF000000.toInt() else color
    }
}
