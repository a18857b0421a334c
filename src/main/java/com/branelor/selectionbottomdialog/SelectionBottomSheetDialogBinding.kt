/*
 * Looks up the sheet's five views once, when the binding is built on the inflated root;
 * SelectionBottomSheetDialog creates it in onCreateView and reads the views from then on.
 */
package com.branelor.selectionbottomdialog

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R
import com.google.android.material.button.MaterialButton

/** The views of selection_bottom_sheet_dialog. */
class SelectionBottomSheetDialogBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.selection_title)
    val actionButton: Button = root.findViewById(R.id.selection_action_button)
    val searchView: SearchView = root.findViewById(R.id.selection_search_view)
    val list: RecyclerView = root.findViewById(R.id.selection_list)
    /**
     * onDone disables and relabels this button while a save runs, and showSaveError enables it
     * again.
     */
    val doneButton: MaterialButton = root.findViewById(R.id.selection_done_button)
}
