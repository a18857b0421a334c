package app.forms.ui

import com.branelor.riodell.R

/** The legacy forms module's layout tags and the layout each one names, for its DataBinderMapperImpl.getLayoutId. */
object LayoutIdMap {
    @JvmField
    val layoutIds: HashMap<String, Int> = hashMapOf("layout/forms_fragment_0" to R.layout.forms_fragment)
}
