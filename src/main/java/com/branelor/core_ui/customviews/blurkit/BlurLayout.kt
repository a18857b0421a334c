package com.branelor.core_ui.customviews.blurkit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frosted backdrop of a menu laid over the screen. It stands in for a blur of the screen
 * behind (a renderer's work): a near-opaque white, through which the screen shows faintly.
 */
class BlurLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(0xF0FFFFFF.toInt())
        isClickable = true
    }
}
