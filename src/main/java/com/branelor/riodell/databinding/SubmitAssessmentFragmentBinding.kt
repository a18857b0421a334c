/*
 * Binds the submit screen by hand: the constructor maps four tagged views, and the title and the
 * click handler go straight to the views without queued bindings. The dirty flag only tracks
 * whether a rebind is pending.
 */
package com.branelor.riodell.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

/**
 * The binding of submit_assessment_fragment: the title, the questions list, and the submit button
 * that asks the view model to confirm turning the answers in.
 */
class SubmitAssessmentFragmentBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : ViewDataBinding(null, view, 0) {
    var mDirtyFlags: Long = -1L
    val titleText: TextView = bindings[1] as TextView
    val questions: RecyclerView = bindings[2] as RecyclerView
    val submitButton: Button = bindings[3] as Button

    var title: String? = null
        set(value) {
            field = value
            titleText.text = value
        }

    var viewModel: SubmitAssessmentViewModel? = null

    /**
     * mapBindings finds the four views: index 0 is the root, and 1 to 3 are the title, the list
     * and the button.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 4, null, null))

    init {
        for (index in 0..3) (bindings[index] as View).tag = null
        questions.layoutManager = LinearLayoutManager(view.context)
        // viewModel is read at click time, so it may be set after construction; while it is null,
        // a tap does nothing.
        submitButton.setOnClickListener { viewModel?.onTurnInClicked() }
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    /**
     * Only clears the flag, since every view update already happened in init or in the title
     * setter.
     */
    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }
}
