package selection.dialog

import androidx.appcompat.widget.SearchView
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog

class SearchQueryListener(val dialog: SelectionBottomSheetDialog) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(s: String?): Boolean {
        dialog.adapter
        // Reading the lateinit list throws before any filtering happens.
        ArrayList(dialog.list)
        throw NullPointerException()
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        dialog.adapter
        // Reading the lateinit list throws before any filtering happens.
        ArrayList(dialog.list)
        throw NullPointerException()
    }
}
