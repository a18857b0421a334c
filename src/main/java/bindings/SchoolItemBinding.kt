/*
 * Binds one school row: a text view shows the school's name and selected state, and a click on the
 * root layout selects that school on the view model. onFieldChange, setViewModel and invalidateAll
 * set bits in mDirtyFlags under a lock on this object, and executeBindings takes and clears those
 * bits and refreshes only the views they cover.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import callbacks.ViewModelCallback
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import listeners.ClickHandler

class SchoolItemBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : BaseSchoolItemBinding(null, view, bindings[1] as TextView), ViewModelCallback {
    /**
     * Bit 1 marks a change in the observed selectedSchoolId, bit 4 a new view model and bit 8 a
     * full rebind; the name is rebound only when 0xa (bits 2 or 8) is set.
     */
    var mDirtyFlags: Long = -1L
    val rootLayout: ConstraintLayout
    val clickHandler: ClickHandler

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 2, null, null))

    init {
        schoolName.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Created before invalidateAll so that the click listener exists when the first pass
        // attaches it.
        clickHandler = ClickHandler(1, 1, this)
        invalidateAll()
    }

    /**
     * Only slot 0, the selectedSchoolId registered in executeBindings, with field id 0 sets bit 1;
     * any other report returns false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Bit 4 is set before notifyPropertyChanged and requestRebind, so any pass they start sees the new model.
     */
    override fun setViewModel(model: SchoolsMenuViewModel?) {
        viewModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(45)
        requestRebind()
    }

    // Selects this item's school on the view model
    override fun onClick(sourceId: Int) {
        val school = this.school
        val viewModel = this.viewModel
        if (viewModel != null) {
            val schoolId = school!!.schoolId
            viewModel.selectedSchools.select(schoolId)
        }
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val school = this.school
        val viewModel = this.viewModel
        // Bits 1, 2, 4 or 8 each re-evaluate the selection. Example: a selection change alone
        // gives flags 1, which passes 0xf but not 0xa, so the name is left as it is.
        val selectionFlags = dirtyFlags and 0xfL
        var name: String? = null
        var selected = false
        if (selectionFlags != 0L) {
            val schoolId = school?.schoolId ?: 0L
            val selectedSchoolId = viewModel?.selectedSchoolId
            updateLiveDataRegistration(0, selectedSchoolId)
            val selectedId = selectedSchoolId?.value as Long?
            if (schoolId == (selectedId ?: 0L)) {
                selected = true
            }
            if ((dirtyFlags and 0xaL) != 0L && school != null) {
                name = school.displayName
            }
        }
        if ((dirtyFlags and 0xaL) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                schoolName.setContentDescription(name)
            }
            c_2.H(schoolName, name)
        }
        if (selectionFlags != 0L) {
            c_2.v(schoolName, selected)
        }
        if ((dirtyFlags and 8L) != 0L) {
            rootLayout.setOnClickListener(clickHandler)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the pending bits rather than adding to them; 8 lies in every mask executeBindings
     * checks, so the next pass rebinds all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }
}
