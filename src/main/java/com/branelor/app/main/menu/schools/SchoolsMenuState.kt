package com.branelor.app.main.menu.schools

import android.content.Context
import com.branelor.riodell.R

/**
 * Texts of the schools menu, read from the app's resources when the menu's module builds it: the
 * title and the filter button's text, each for the plain list (off) and for the filter mode (on),
 * where the user picks which schools are shown.
 */
class SchoolsMenuState(context: Context) {
    val titleOff: String = context.getString(R.string.schools_menu_title)
    val titleOn: String = context.getString(R.string.schools_menu_filter_title)
    val subtitleOff: String = context.getString(R.string.schools_menu_filter)
    val subtitleOn: String = context.getString(R.string.schools_menu_filter_done)
}
