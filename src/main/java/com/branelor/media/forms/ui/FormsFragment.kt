/*
 * Renders the form loaded by FormsViewModel as views built at run time, one label and one input
 * per field, and sends the answers through submit. show builds these views and, for each field,
 * stores in answers a reader that pulls the field's current value. The send button calls every
 * reader when it is tapped. Both the load result and the send result are written to the same
 * message view.
 */
package com.branelor.media.forms.ui

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.riodell.R
import com.google.gson.internal.LinkedTreeMap
import dagger.hilt.android.AndroidEntryPoint
import forms.Form
import forms.FormField
import la.FormsFragmentBinding
import resource.ResourceSuccess

/**
 * A legacy form section (ask a teacher, bus information, tech support...): the form at the
 * section's forms link, its fields filled in and sent to the form's address.
 */
@AndroidEntryPoint
class FormsFragment : Hilt_FormsFragment<FormsFragmentBinding>() {

    override val viewModel by viewModels<FormsViewModel>()

    /** Reads each field's answer from its views. */
    private val answers = mutableListOf<Pair<FormField, () -> Any>>()

    override fun getLayoutResId() = R.layout.forms_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupObservers() {
        viewModel.form.observe(viewLifecycleOwner) { result ->
            val form = (result as? ResourceSuccess)?.data?.form
            // Without a form, the message shows the result's own text, or the generic error when
            // that is null, and the send button is hidden.
            binding.message.text = if (form == null) result.message ?: getString(R.string.form_error) else ""
            binding.sendButton.visibility = if (form == null) View.GONE else View.VISIBLE
            if (form != null) show(form)
        }
        viewModel.sent.observe(viewLifecycleOwner) { result ->
            binding.message.text = if (result is ResourceSuccess) getString(R.string.form_success)
            else result.message?.takeIf { it.isNotBlank() } ?: getString(R.string.form_error)
        }
    }

    private fun show(form: Form) {
        binding.introTitle.text = form.introTitle
        binding.introDescription.text = form.introDescription
        binding.fields.removeAllViews()
        // Old views and readers are cleared first, so a form loaded again does not leave readers
        // tied to views that were removed.
        answers.clear()
        for (field in form.fields) {
            binding.fields.addView(TextView(requireContext()).apply { text = field.label })
            val answer: () -> Any = when (field.fieldType) {
                FormFieldTypes.SELECT -> {
                    val group = RadioGroup(requireContext())
                    field.items.forEach { item -> group.addView(RadioButton(requireContext()).apply { text = item.name; tag = item.name }) }
                    // The semicolon ends the addView call, so the lambda that follows is this
                    // branch's value rather than a trailing lambda passed to addView; the checkbox
                    // branch uses parentheses for the same reason. With no button checked the id
                    // is -1, no view is found and the answer is an empty string.
                    binding.fields.addView(group);
                    { group.findViewById<RadioButton>(group.checkedRadioButtonId)?.tag?.toString().orEmpty() }
                }
                FormFieldTypes.CHECKBOX -> {
                    // The checkboxes go straight into the fields layout rather than into a group,
                    // and the answer is a list of the checked labels.
                    val boxes = field.items.map { item -> CheckBox(requireContext()).apply { text = item.name }.also(binding.fields::addView) }
                    ({ ArrayList(boxes.filter { it.isChecked }.map { it.text.toString() }) })
                }
                else -> {
                    val input = EditText(requireContext()).apply {
                        hint = field.description
                        if (field.fieldType == FormFieldTypes.TEXTAREA) minLines = 3
                    }
                    binding.fields.addView(input);
                    { input.text.toString() }
                }
            }
            answers += field to answer
        }
        binding.sendButton.setOnClickListener {
            binding.message.text = ""
            // The readers run at tap time, so the current input is sent; if two fields share a
            // name, the later answer is kept.
            viewModel.submit(form.url, LinkedTreeMap<String, Any>().apply { answers.forEach { (field, answer) -> put(field.name, answer()) } })
        }
    }
}
