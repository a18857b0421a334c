/*
 * Binds one assessment result to a result card, filling the title, description, caption,
 * attachment, status and answer lists into the child views. mapBindings locates the views once in
 * eleven slots, which are then cast by index, some in the superclass call and the rest in init.
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings then clears the
 * bits under the lock and redraws every view from the result, so a null result still runs the full
 * pass with null values.
 */
package app.assessments.binding

import adapters.setAnswerColor
import adapters.setAnswerLabel
import adapters.setResultHeader
import adapters.setStatusBackground
import adapters.setStatusChip
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView

/**
 * Slot indices must match the layout's binding order: slot 0 is the root, 2 the header and 10 the
 * caption, which are kept here, and the other slots go to the superclass.
 */
class AssessmentResultBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>,
) : AssessmentResultBinding(
    null,
    view,
    bindings[1] as Chip,
    bindings[8] as AppCompatImageView,
    bindings[7] as MaterialTextView,
    bindings[9] as MaterialTextView,
    bindings[4] as MaterialTextView,
    bindings[3] as MaterialTextView,
    bindings[5] as MaterialTextView,
    bindings[6] as MaterialTextView
) {

    /**
     * Eleven is the slot count mapBindings fills, so every index used below, 0 through 10, must
     * stay under it.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, null, null))

    /**
     * Starts with every bit set, but the invalidateAll call in init replaces it with 2 right away.
     */
    private var dirtyFlags = -1L
    private val rootLayout: ConstraintLayout
    private val captionView: MaterialTextView
    private val headerView: MaterialTextView

    /**
     * Clears the tags that mapBindings used to find each view, then registers this binding on the
     * root view under R.id.dataBinding.
     */
    init {
        chip.tag = null
        icon.tag = null
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        captionView = bindings[10] as MaterialTextView
        captionView.tag = null
        headerView = bindings[2] as MaterialTextView
        headerView.tag = null
        correctAnswerView.tag = null
        labelView.tag = null
        descriptionView.tag = null
        titleView.tag = null
        yourAnswerLabel.tag = null
        yourAnswerView.tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        // The bits are copied and reset under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being wiped by this one.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val result = this.result
        // Mask 3 covers bits 1 and 2, and invalidateAll sets 2, so every rebind redraws all views
        // together.
        if ((dirtyFlags and 3L) != 0L) {
            val title = result?.title
            val description = result?.description
            val status = result?.status
            val attachment = result?.attachment
            val caption = result?.caption
            val userAnswers = result?.userAnswers
            val attachmentName = attachment?.name
            val attachmentUrl = attachment?.url
            // Null counts as visible: a null description gives null ?: false, which negates to
            // true, so only an empty string hides the view.
            val descriptionVisible = !(description?.isEmpty() ?: false)
            val captionVisible = !(caption?.isEmpty() ?: false)
            val answersVisible = !(userAnswers?.isEmpty() ?: false)

            setStatusChip(chip, status)
            c_2.w(icon, captionVisible)
            c_2.y(icon, attachmentUrl, attachmentName, null, null, null)
            setStatusBackground(rootLayout, status)
            c_2.w(captionView, captionVisible)
            c_2.H(captionView, caption)
            setResultHeader(headerView, result)
            c_2.w(correctAnswerView, answersVisible)

            // Text before the colon is shown in grey
            val correctAnswerText = correctAnswerView.context.getString(
                R.string.correct_answer,
                result?.correctAnswers?.joinToString { model -> model.answer }.orEmpty()
            )
            val correctAnswerSpannable = SpannableString(correctAnswerText)
            val correctAnswerColor = correctAnswerView.context.getColor(R.color.grey60)
            // The end index is one past the first colon, so the colon is grey too; with the colon
            // at index 14, the span covers 0 until 15.
            correctAnswerSpannable.setSpan(
                ForegroundColorSpan(correctAnswerColor),
                0,
                correctAnswerSpannable.indexOf(":") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            correctAnswerView.text = SpannedString.valueOf(correctAnswerSpannable)
            // contentDescription gets the plain text, without the colour span.
            correctAnswerView.contentDescription = correctAnswerSpannable.toString()

            c_2.w(labelView, captionVisible)
            c_2.H(labelView, attachmentName)
            c_2.w(descriptionView, descriptionVisible)
            c_2.H(descriptionView, description)
            c_2.H(titleView, title)
            setAnswerLabel(yourAnswerLabel, answersVisible)
            c_2.w(yourAnswerView, answersVisible)

            // A null result gives an empty answer list.
            val yourAnswerText = yourAnswerView.context.getString(
                R.string.your_answer_template,
                userAnswers?.joinToString { model -> model.answer }.orEmpty()
            )
            val yourAnswerSpannable = SpannableString(yourAnswerText)
            val yourAnswerColor = yourAnswerView.context.getColor(R.color.grey60)
            yourAnswerSpannable.setSpan(
                ForegroundColorSpan(yourAnswerColor),
                0,
                yourAnswerSpannable.indexOf(":") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            yourAnswerView.text = SpannedString.valueOf(yourAnswerSpannable)
            yourAnswerView.contentDescription = yourAnswerSpannable.toString()
            // Skipped when there is no result, so the view keeps whatever answer colour it had.
            result?.let { setAnswerColor(yourAnswerView, it.status) }

            // These descriptions mirror the displayed texts and are applied only when the build
            // SDK is 4 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                icon.contentDescription = attachmentName
                captionView.contentDescription = caption
                labelView.contentDescription = attachmentName
                descriptionView.contentDescription = description
                titleView.contentDescription = title
            }
        }
    }

    /**
     * True while any dirty bit is still set, that is, between invalidateAll and the next
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Always reports no change, whatever the field ids or value.
     */
    override fun C(localFieldId: Int, fieldId: Int, value: Any?): Boolean {
        return false
    }
}
