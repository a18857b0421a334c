/*
 * Binds the settings screen's layout: the constructor maps 17 views, the fields expose the rows by
 * position, and setting viewModel or versionName marks a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the object's lock, then writes the version text
 * only when a new version or a full rebind is pending.
 */
package settingsbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import bindings.HomeFragmentBinding
import com.branelor.media.settings.ui.SettingsViewModel
import com.branelor.riodell.R

/**
 * The binding of settings_fragment: the app's version from its variables (the default school and
 * the number of schools are SettingsActionLambda's); the rows the fragment looks up.
 */
class SettingsFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 2) {
    /** Bits 1 and 2 are the current school and the school names changing, 4 a new view model, 8 a new version name, 0x10 rebind. */
    var mDirtyFlags: Long = -1L
    val toolbar: Toolbar = bindings[1] as Toolbar
    val settingsRow: LinearLayout = bindings[2] as LinearLayout
    val defaultSchoolContainer: LinearLayout = bindings[3] as LinearLayout
    val defaultSchoolText: TextView = bindings[4] as TextView
    val mySchoolsContainer: LinearLayout = bindings[5] as LinearLayout
    val schoolCountText: TextView = bindings[6] as TextView
    val feedFilterTitle: TextView = bindings[7] as TextView
    val feedFilterView: TextView = bindings[8] as TextView
    val version: TextView = bindings[9] as TextView
    @JvmField val languageText: TextView = bindings[10] as TextView
    val notifications: TextView = bindings[11] as TextView
    val help: TextView = bindings[12] as TextView
    val terms: TextView = bindings[13] as TextView
    val privacy: TextView = bindings[14] as TextView
    val logout: TextView = bindings[15] as TextView
    private val versionText: TextView = bindings[16] as TextView

    var viewModel: SettingsViewModel? = null
        set(value) {
            field = value
            // Bit 4 lies outside 0x18, so a new view model alone leaves the version text as it is.
            synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
            notifyPropertyChanged(HomeFragmentBinding.VIEW_MODEL_ID)
            requestRebind()
        }

    var versionName: String? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
            requestRebind()
        }

    /**
     * Maps 17 views, indexes 0 through 16, which the fields and init read by position.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 17, null, null))

    init {
        (bindings[0] as View).tag = null
        // Clears the tag of every mapped view before the root is tagged with this binding.
        for (index in 1..16) (bindings[index] as View).tag = null
        setRootTag(view)
        // Replaces the initial -1 with 0x10 alone, so the first executeBindings writes the version
        // text.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only the view model is settable by id; any other id returns false.
        if (variableId != HomeFragmentBinding.VIEW_MODEL_ID) {
            return false
        }
        viewModel = value as SettingsViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Accepts local fields 0 and 1 only when the whole object changed (fieldId 0); field 0
        // sets bit 1, field 1 sets bit 2.
        if (localFieldId !in 0..1 || fieldId != 0) {
            return false
        }
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        // Reads and clears the flags in one locked step, so a change made during binding sets
        // fresh bits for the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        // After invalidateAll, 0x10 and 0x18 is nonzero, so the text is written; a null
        // versionName writes null text.
        if ((dirtyFlags and 0x18L) != 0L) {
            versionText.text = versionName?.let { root.resources.getString(R.string.settings_version, it) }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // Overwrites all bits with 0x10 rather than adding to them.
        synchronized(this) { mDirtyFlags = 0x10L }
        requestRebind()
    }
}
