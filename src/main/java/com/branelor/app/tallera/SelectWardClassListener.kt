package com.branelor.app.tallera

/** The host of the ward and class selection, told when a class is chosen (or there is none to choose). */
interface SelectWardClassListener {
    fun onWardClassSelected()
}
