/*
 * Binds the preview fragment's layout to DocumentPreviewBinding, passing its toolbar, web view,
 * progress bar and text view from the mapped view array to the parent constructor. It has no
 * variables, so its only state is one dirty flag: invalidateAll sets it and executeBindings clears
 * it.
 */
package com.branelor.materials.documents.databinding

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import documents.databinding.DocumentPreviewBinding

/** The binding of document_preview_fragment: its tagged views, in the order of their tags. */
class DocumentPreviewFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : DocumentPreviewBinding(
    view, bindings[1] as Toolbar, bindings[2] as WebView, bindings[3] as ProgressBar, bindings[4] as TextView
) {
    private var mDirtyFlags: Long = -1L

    constructor(view: View) : this(view, mapBindings(null, view, 5, null, null))

    init {
        // Clears the tags of the five mapped views, indices 0 to 4; the root then gets the
        // binding's own tag.
        for (index in 0..4) (bindings[index] as View).tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L
        }
        requestRebind()
    }
}
