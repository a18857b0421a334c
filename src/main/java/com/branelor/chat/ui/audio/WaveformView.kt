package com.branelor.chat.ui.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The voice-memo sheet's recording indicator: shown while a memo is recorded. */
class WaveformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun stop() {
        visibility = INVISIBLE
    }
}
