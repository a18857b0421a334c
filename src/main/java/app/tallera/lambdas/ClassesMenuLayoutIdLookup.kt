package app.tallera.lambdas

import com.branelor.riodell.R

/** The layout ids of the class and ward pickers' layouts, by their root tags. */
object ClassesMenuLayoutIdLookup {
    @JvmField
    val layoutIdLookup: HashMap<String, Int> = hashMapOf(
        "layout/bottom_sheet_select_class_0" to R.layout.bottom_sheet_select_class,
        "layout/bottom_sheet_select_ward_0" to R.layout.bottom_sheet_select_ward,
        "layout/item_class_0" to R.layout.item_class,
        "layout/item_ward_0" to R.layout.item_ward,
    )
}
