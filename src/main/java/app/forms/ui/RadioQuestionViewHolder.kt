/*
 * Shows a single-selection question as a radio group with one button per choice. bind fills the
 * group only while it is empty and tags each button with its choice id. It then checks the button
 * whose tag matches the model's selected id, or clears the group when there is none. A click
 * checks that button and makes the clicked choice the only selected one in the model. When the
 * question is among the view model's required-question errors, the error text and border appear,
 * and with an accent color set the existing buttons are tinted with it.
 */
package app.forms.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.branelor.riodell.R

import com.google.android.material.radiobutton.MaterialRadioButton
import databinding.RadioQuestionBinding
import databinding.SingleSelectionItemBinding
import questions.QuestionChoiceInput
import questions.SingleSelectionQuestion
import util.isNotNullOrEmpty

class RadioQuestionViewHolder(
    private val adapter: QuestionsAdapter,
    private val binding: RadioQuestionBinding
) : QuestionViewHolder(adapter, binding) {

    /**
     * The accent color is applied to the label once per holder; parseColor throws on a string it
     * cannot read.
     */
    init {
        if (adapter.accentColor.isNotNullOrEmpty()) {
            binding.label.setTextColor(Color.parseColor(adapter.accentColor))
        }
    }

    fun bind(model: SingleSelectionQuestion) {
        reset()
        binding.question = model

        val errorList = adapter.viewModel.requiredQuestionErrors.value
        if (errorList != null){
            // Error styling runs before any rows are added, so on a first bind the group is still
            // empty and the tint loop below reaches no buttons.
            if (errorList.contains(RequiredQuestion(model, adapterPosition))){
                if (adapter.accentColor.isNotNullOrEmpty()) {

                    binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                    // State lists are matched in order: checked, then activated, then not
                    // activated. A checked button takes the accent color whatever its activated
                    // state. An activated, unchecked button also takes the accent color. A button
                    // that is neither checked nor activated takes primaryBlack.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf(-android.R.attr.state_activated)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(adapter.accentColor),
                        Color.parseColor(adapter.accentColor),
                        ContextCompat.getColor(binding.root.context, R.color.primaryBlack)
                    )
                    val radioGroup = binding.radioGroup
                    val children = radioGroup.children
                    // Only MaterialRadioButton children are tinted; other child views are skipped.
                    children.forEach { view->
                        if (view is MaterialRadioButton) {
                            val radio = view
                            radio.compoundDrawableTintList =
                                ColorStateList(states, colors)
                            radio.backgroundTintList = ColorStateList(
                                states,
                                colors
                            )
                            val defaultBackground =
                                radio.background
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.forms_v2_outline_background_color
                            )
                            // This tints the button's current background drawable in place and
                            // expects the button to have one.
                            defaultBackground.setTint(Color.parseColor(adapter.accentColor))
                            radio.setTextColor(ColorStateList(states, colors))
                        }
                    }

                }
                binding.errorText.visibility = View.VISIBLE
                binding.errorContainer.background =   ContextCompat.getDrawable(binding.root.context, R.drawable.question_error_border)
            }else{
                binding.errorText.visibility = View.GONE
                binding.errorContainer.background = null
            }
        }

        // Rows are added only to an empty group, so later binds keep the buttons, tags and click
        // listeners that are already there.
        if (binding.radioGroup.childCount == 0) {
            for (choice in model.choices) {
                val item = SingleSelectionItemBinding.inflate(
                    LayoutInflater.from(binding.radioGroup.context),
                    binding.radioGroup,
                    false
                )
                // Each row root gets a fresh id from View.generateViewId.
                item.root.id = View.generateViewId()
                if (adapter.accentColor.isNotNullOrEmpty()) {
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf(-android.R.attr.state_activated)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(adapter.accentColor),
                        Color.parseColor(adapter.accentColor),
                        ContextCompat.getColor(binding.root.context, R.color.primaryBlack)
                    )
                    item.button.apply {
                        this.compoundDrawableTintList =
                            ColorStateList(states, colors)
                        this.backgroundTintList = ColorStateList(
                            states,
                            colors
                        )
                        val defaultBackground = this.background
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.forms_v2_outline_background_color
                        )
                        defaultBackground.setTint(Color.parseColor(adapter.accentColor))
                        setTextColor(ColorStateList(states, colors))
                    }
                }

                item.button.text = choice.label
                // The choice id stored as a tag is how bind and click later find the button for a
                // choice.
                item.button.tag = choice.id
                item.button.setOnClickListener { click(model, choice) }
                binding.radioGroup.addView(item.root)
            }
        }

        // The model's selected id must match the tag of one of the group's buttons, since the
        // lookup result is used directly for check.
        binding.radioGroup.run {
            val id = model.selectedId()
            if (id != null) {
                val button = findViewWithTag<RadioButton>(id)
                check(button.id)
            } else {
                clearCheck()
            }
        }
    }

    /**
     * Checks the clicked choice's button in the group, then sets selected on that choice and
     * clears it on every other choice.
     */
    private fun click(model: SingleSelectionQuestion, choice: QuestionChoiceInput) {
        binding.radioGroup.run {
            val button = findViewWithTag<RadioButton>(choice.id)
            check(button.id)
        }

        choice.selected = true
        // Choices are compared with equals, so any choice equal to the clicked one keeps its
        // selected flag.
        model.choices.forEach { option ->
            if (option != choice) {
                option.selected = false
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
