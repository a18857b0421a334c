package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R

/** The binding of selection_dialog_radio_list_item: the row of a sheet where one row is picked. */
class SelectionDialogRadioListItemBinding(view: View) : SelectionDialogListItemBinding(view) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectionDialogRadioListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.selection_dialog_radio_list_item, parent, attachToParent)
    }
}
