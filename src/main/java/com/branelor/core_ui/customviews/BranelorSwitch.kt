package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The switch between a school's media and its rooms (classes). A tap flips [isChecked] and tells
 * the listener the new state.
 */
class BranelorSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var isChecked = false
        private set

    private var switchChangedListener: ((Boolean) -> Unit)? = null

    init {
        isClickable = true
        setOnClickListener {
            isChecked = !isChecked
            switchChangedListener?.invoke(isChecked)
        }
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        switchChangedListener = listener
    }
}
