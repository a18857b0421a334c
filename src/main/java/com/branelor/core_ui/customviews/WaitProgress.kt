package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner a screen shows while its work is sent or loaded. */
class WaitProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
