/*
 * Binds the schools menu screen, where the filter button, title, image button and title weight
 * follow the view model's showSchoolsFilter, with text taken from the titleOn/titleOff and
 * subtitleOn/subtitleOff flows. Each observed source reports through onFieldChange, which sets its
 * own bit in mDirtyFlags under a lock on this object, and invalidateAll sets 0x40. executeBindings
 * takes and clears the bits, reads showSchoolsFilter first, adds derived bits that choose which
 * text flows to read and register, then applies the results inside delayed transitions so the
 * changes animate. A click on the filter button flips the filter.
 */
package bindings

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import animations.TextTransition
import callbacks.ViewModelCallback
import com.branelor.core_ui.customviews.blurkit.BlurLayout
import com.branelor.riodell.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.databinding.ViewDataBindingKtx
import listeners.ClickHandler
import androidx.transition.Fade as AutoTransition
import androidx.transition.TransitionManager as TransitionHelper
import ph.ResultUtils

class SchoolsMenuFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : BaseSchoolsMenuFragmentBinding(
    null,
    view,
    bindings[10] as FloatingActionButton,
    bindings[0] as BlurLayout,
    bindings[5] as CardView,
    bindings[3] as MaterialButton,
    bindings[9] as RecyclerView,
    bindings[2] as AppCompatImageButton,
    bindings[1] as TextView
), ViewModelCallback {
    /**
     * Starts with every bit set. The init block's invalidateAll() then replaces this with 0x40, and every mask
     * in g() includes 0x40, so the first pass still binds everything.
     */
    var mDirtyFlags: Long = -1L
    val clickHandler: ClickHandler

    /**
     * mapBindings fills 11 slots; sViewsWithIds puts views with ids into slots 4 to 10, and the
     * constructor hands slots 0, 1, 2, 3, 5, 9 and 10 to the base class.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, null, sViewsWithIds))

    init {
        blurLayout.setTag(null)
        filterButton.setTag(null)
        imageButton.setTag(null)
        titleView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        clickHandler = ClickHandler(1, 1, this)
        invalidateAll()
    }

    /**
     * Routes by observer slot: slot 0 (titleOff) sets bit 1, 1 (showSchoolsFilter) bit 2, 2
     * (subtitleOn) bit 4, 3 (subtitleOff) bit 8 and 4 (titleOn) bit 0x10. These slots match the
     * registration calls in executeBindings, and only field id 0 counts as a change.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                return onChangeShowSchoolsFilter(fieldId)
            }
            2 -> {
                return onChangeSubtitleOn(fieldId)
            }
            3 -> {
                return onChangeSubtitleOff(fieldId)
            }
            4 -> {
                return onChangeTitleOn(fieldId)
            }
        }
        return false
    }

    fun onChangeShowSchoolsFilter(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    fun onChangeTitleOn(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onChangeSubtitleOn(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    fun onChangeSubtitleOff(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
                return true
            }
        }
        return false
    }

    // Toggles the schools filter on the view model
    override fun onClick(sourceId: Int) {
        // Reads the current showSchoolsFilter value and writes its inverse to filterMutable;
        // nothing happens if the view model or the filter is null.
        val viewModel = this.viewModel
        if (viewModel != null) {
            val showSchoolsFilter = viewModel.showSchoolsFilter
            if (showSchoolsFilter != null) {
                val newValue = !(showSchoolsFilter.value as Boolean)
                viewModel.filterMutable.value = newValue
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        var showSchoolsValue: Boolean? = null
        var showSchools = false
        var titleBold = false
        // 0x7f covers all source bits plus 0x40, so the filter is read and its observer registered
        // whenever anything is pending; safeUnbox turns a null value into false.
        if ((dirtyFlags and 0x7fL) != 0L) {
            val showSchoolsFilter = viewModel?.showSchoolsFilter
            updateLiveDataRegistration(1, showSchoolsFilter)
            showSchoolsValue = showSchoolsFilter?.value as Boolean?
            showSchools = ViewDataBinding.safeUnbox(showSchoolsValue)
            // Pick which dependent bindings need to be refreshed for the current state
            if ((dirtyFlags and 0x62L) != 0L) {
                // 0x62 holds bits 2, 0x20 and 0x40; 0x6e adds the subtitle bits 4 and 8; 0x73 adds
                // the title bits 1 and 0x10. Example: a filter change (2) with showSchools true
                // passes all three masks and adds 0x100, 0x400 and 0x1000, so only subtitleOn and
                // titleOn are read.
                dirtyFlags = dirtyFlags or if (showSchools) 256L else 128L
            }
            if ((dirtyFlags and 0x6eL) != 0L) {
                dirtyFlags = dirtyFlags or if (showSchools) 0x400L else 0x200L
            }
            if ((dirtyFlags and 0x73L) != 0L) {
                dirtyFlags = dirtyFlags or if (showSchools) 0x1000L else 0x800L
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                titleBold = showSchools
            }
        }
        var titleText: String? = null
        // Each text flow is read and registered in its slot only when its derived bit is set, so
        // the flow for the inactive state is not read in this pass.
        if ((dirtyFlags and 0x800L) != 0L) {
            val titleOff = viewModel?.titleOff
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, titleOff)
            titleText = titleOff?.value as String?
        }
        var buttonText: String? = null
        if ((dirtyFlags and 0x400L) != 0L) {
            val subtitleOn = viewModel?.subtitleOn
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, subtitleOn)
            buttonText = subtitleOn?.value as String?
        }
        var buttonTextOff: String? = null
        if ((dirtyFlags and 0x200L) != 0L) {
            val subtitleOff = viewModel?.subtitleOff
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, subtitleOff)
            buttonTextOff = subtitleOff?.value as String?
        }
        var titleTextOn: String? = null
        if ((dirtyFlags and 0x1000L) != 0L) {
            val titleOn = viewModel?.titleOn
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, titleOn)
            titleTextOn = titleOn?.value as String?
        }
        // The button shows subtitleOn when the filter is on and subtitleOff when it is off. With
        // no button bit pending, buttonText is cleared, and the setText below is gated on the same
        // bits, so the button is left untouched.
        val buttonFlags = dirtyFlags and 0x6eL
        if (buttonFlags != 0L) {
            if (!showSchools) {
                buttonText = buttonTextOff
            }
        } else {
            buttonText = null
        }
        // The title likewise uses titleOn when the filter is on and otherwise titleOff.
        val titleFlags = dirtyFlags and 0x73L
        if (titleFlags != 0L) {
            if (showSchools) {
                titleText = titleTextOn
            }
        } else {
            titleText = null
        }
        // Only a full invalidation attaches the click listener.
        if ((dirtyFlags and 0x40L) != 0L) {
            filterButton.setOnClickListener(clickHandler)
        }
        if (buttonFlags != 0L) {
            val filterButton = this.filterButton
            if (filterButton != null) {
                val group = filterButton.rootView as ViewGroup
                val transition = TextTransition()
                transition.changeBehavior = 2
                // The delayed transition must begin before setText so the change to the new text
                // is animated; it runs over the button's root view.
                TransitionHelper.beginDelayedTransition(group, transition)
                filterButton.setText(buttonText)
            }
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            val imageButton = this.imageButton
            // Fade mode 1 fades in, used when the image button is shown, and mode 2 fades out when
            // it is hidden; the transition begins before the visibility change it animates.
            val fade = if (ResultUtils.isTrue(showSchoolsValue)) AutoTransition(1) else AutoTransition(2)
            if (imageButton != null) {
                TransitionHelper.beginDelayedTransition(imageButton.rootView as ViewGroup, fade)
                imageButton.setVisibility(if (ResultUtils.isTrue(showSchoolsValue)) View.VISIBLE else View.GONE)
            }
            val titleView = this.titleView
            if (titleView != null) {
                // Style 1 is bold and 0 is normal, so the title is bold while the filter is on.
                titleView.setTypeface(null, if (ResultUtils.isTrue(titleBold)) 1 else 0)
            }
        }
        if (titleFlags != 0L) {
            val titleView = this.titleView
            if (titleView != null) {
                val group = titleView.rootView as ViewGroup
                val transition = TextTransition()
                transition.changeBehavior = 2
                TransitionHelper.beginDelayedTransition(group, transition)
                titleView.setText(titleText)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the pending bits with 0x40, which every mask in executeBindings includes, so the
     * next pass rebinds every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64L
        }
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Maps view ids to binding slots 4 to 10 for mapBindings; the constructor casts slots 5, 9
         * and 10 to the card, the recycler and the floating action button.
         */
        init {
            sViewsWithIds.put(R.id.cl_schools_menu_fragment, 4)
            sViewsWithIds.put(R.id.customize_dialog, 5)
            sViewsWithIds.put(R.id.title, 6)
            sViewsWithIds.put(R.id.message, 7)
            sViewsWithIds.put(R.id.listSeparator, 8)
            sViewsWithIds.put(R.id.rv_schools_menu_fragment, 9)
            sViewsWithIds.put(R.id.b_close, 10)
        }
    }
}
