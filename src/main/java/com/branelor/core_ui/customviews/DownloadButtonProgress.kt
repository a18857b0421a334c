package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.main.coroutines.ClickHandler

/**
 * Core UI's download button: a tap while [currentState] is Success runs [onClick] (when
 * [isEnable]) and starts over; while Loading it stays loading (ClickHandler case 16). No screen of
 * the app shows it.
 */
class DownloadButtonProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class State { Initial, Loading, Success }

    var currentState = State.Initial
        private set
    var isEnable = true
    var onClick: () -> Unit = {}

    init {
        setOnClickListener(ClickHandler(16, this))
    }

    fun setInitial() {
        currentState = State.Initial
    }

    fun setLoading() {
        currentState = State.Loading
    }
}
