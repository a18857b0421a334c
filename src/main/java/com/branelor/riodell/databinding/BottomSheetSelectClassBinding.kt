package com.branelor.riodell.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding

/** The class picker (bottom_sheet_select_class): the list of the chosen child's classes. */
class BottomSheetSelectClassBinding(view: View) : RootBinding(view, 2) {
    val classesList = views[1] as RecyclerView
}
