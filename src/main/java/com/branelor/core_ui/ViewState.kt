package com.branelor.core_ui

/**
 * What a screen shows besides its content: a loading indicator, and a message (a string
 * resource id, 0 for none) that is an error when isError is set.
 */
data class ViewState(
    val isLoading: Boolean = false,
    val label: Int = 0,
    val isError: Boolean = false
)
