package app.tallera.lambdas

import com.branelor.app.tallera.lambdas.ClassMenuItem
import com.branelor.app.tallera.SelectClassBottomSheet

/**
 * Handlers of [SelectClassBottomSheet]: index 0 forwards a picked class to the
 * sheet's listener, any other index submits a class list to the sheet's adapter.
 */
class SelectClassSheetLambda(private val sheet: SelectClassBottomSheet, private val index: Int) :
    (Any?) -> Unit {
    /**
     * Index 0 expects a ClassMenuItem and any other index a list; a mismatched argument throws
     * ClassCastException.
     */
    override operator fun invoke(arg: Any?): Unit = when (index) {
        0 -> run {
            val cm = arg as ClassMenuItem; sheet.onSelectClassListener(cm); sheet.k0()
        }
        else -> {
            // Only the list itself is checked, so a wrong element type fails later, when an
            // element is read.
            @Suppress("UNCHECKED_CAST")
            val classes = arg as List<ClassMenuItem>; sheet.adapter.submitList(classes)
        }
    }
}
