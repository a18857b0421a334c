/*
 * A collapsible card where the user types a question and sends it to a listener. toggleExpanded
 * changes isExpanded and the binding's expanded variable together, and the expand button, the
 * header and a send all call it. A send passes the text to the listener set through
 * setOnSendMessageClickListener, clears the field and toggles the card. The send button is enabled
 * only while the text is not blank.
 */
package com.branelor.core_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R
import com.google.android.material.card.MaterialCardView
import core.OnSendMessageClickListener
import coreuibinding.HaveQuestionViewBinding

@Suppress("unused")
class HaveQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {

    val binding: HaveQuestionViewBinding = HaveQuestionViewBinding.inflate(
        LayoutInflater.from(getContext()),
        this,
        true,
    )

    private var isExpanded = false
    /**
     * Because this is lateinit, setOnSendMessageClickListener must be called before the send
     * button is tapped, or reading the listener throws.
     */
    private lateinit var onSendMessageOnClickListener: OnSendMessageClickListener

    init {
        binding.expanded = isExpanded
        binding.type = DEFAULT_TYPE
        // This applies the collapsed state and the type at once rather than on the next frame.
        binding.executePendingBindings()
        binding.expandButton.setOnClickListener {
            toggleExpanded()

        }
        binding.sendBtn.setOnClickListener {
            onSendMessageOnClickListener.onSendMessage(getQuestionText())
            binding.etQuestionText.text?.clear()
            toggleExpanded()
        }
        binding.headerLayout.setOnClickListener {
            toggleExpanded()
        }
        binding.etQuestionText.doAfterTextChanged { text ->
            binding.sendBtn.isEnabled = !text.isNullOrBlank()
        }
    }

    fun setOnSendMessageClickListener(onSendMessageClickListener: OnSendMessageClickListener) {
        onSendMessageOnClickListener = onSendMessageClickListener
    }

    fun setTeacherHint(teacherFullName: String) {
        val hasTeachName = teacherFullName.isNotEmpty()
        // An empty name falls back to the generic hint; otherwise the name fills the placeholder
        // in the teacher hint.
        if (hasTeachName) {
            binding.etQuestionText.hint =
                resources.getString(R.string.send_message_hint_teacher, teacherFullName)
        } else {
            binding.etQuestionText.hint =
                resources.getString(R.string.send_message_hint_generic)
        }
    }

    fun toggleExpanded() {
        if (isExpanded) {
            binding.expanded = false
            isExpanded = false
            binding.expandButton.setBackgroundResource(R.drawable.ic_dropdown_arrow_black)
            // The description names the action the next tap performs, so a collapsed card offers
            // to expand.
            binding.expandButton.contentDescription =
                context.getString(R.string.expand_content)
        } else {
            binding.expanded = true
            isExpanded = true
            binding.expandButton.setBackgroundResource(R.drawable.ic_dropdown_black_expanded)
            binding.expandButton.contentDescription =
                context.getString(R.string.collapse_content)
        }
    }

    private fun getQuestionText(): String {
        return binding.etQuestionText.text.toString()
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
