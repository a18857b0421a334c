/*
 * Binds class_info_fragment's title, list and disclaimer views and accepts the view model
 * variable. executeBindings only clears the dirty flags, so setting the view model changes no
 * view. Building the binding maps four views, clears their tags and calls invalidateAll, which
 * marks the binding dirty and asks for a rebind.
 */
package classinfobindings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.class_info.ui.ClassInfoViewModel
import databinding.ClassInfoBinding

/** The binding of class_info_fragment; the view model is set, nothing is bound from it. */
class ClassInfoFragmentBinding private constructor(view: View, bindings: Array<Any?>) : ClassInfoBinding(
    view, bindings[1] as TextView, bindings[2] as RecyclerView, bindings[3] as TextView
) {
    /**
     * Starts fully set; the init block then sets it to 1.
     */
    private var mDirtyFlags: Long = -1L

    var viewModel: ClassInfoViewModel? = null

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, null))

    init {
        (bindings[0] as View).tag = null
        listOf(classInfoTitle, classInfoList, translationDisclaimer).forEach { it.tag = null }
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id returns false, telling the caller this binding does not hold it.
        if (variableId != VIEW_MODEL_ID) return false
        viewModel = value as ClassInfoViewModel?
        return true
    }

    /**
     * No observable field is watched, so field changes never ask for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }

    companion object {
        /** The variable id the tree's bindings notify for viewModel. */
        const val VIEW_MODEL_ID = 45
    }
}
