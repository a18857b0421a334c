package util

import androidx.navigation.NavOptions

/** The options of a navigation that asks for nothing beyond the destination's own. */
fun defaultNavOptions(): NavOptions = NavOptions.Builder().build()
