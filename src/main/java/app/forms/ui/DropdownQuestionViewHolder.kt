/*
 * Shows a single-option question as a dropdown field with its choices listed as rows underneath.
 * Tapping the field or its end icon goes through QuestionClickListener to toggle, which flips the
 * model's isExpanded flag and asks the adapter to rebind this position; bind then shows or hides
 * the rows from that flag. Tapping a row writes its label into the field and marks that choice
 * selected. On the next frame it collapses the list, rebinds and clears the other choices' flags.
 * Error styling follows whether the view model's required-question errors hold this question at
 * this position.
 */
package app.forms.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.branelor.riodell.R
import androidx.core.content.ContextCompat
import databinding.DropdownQuestionBinding
import databinding.SingleOptionListItemBinding
import questions.SingleOptionQuestion
import util.isNotNullOrEmpty

class DropdownQuestionViewHolder(
    private val adapter: QuestionsAdapter,
    val binding: DropdownQuestionBinding
) : QuestionViewHolder(adapter, binding) {

    /**
     * The label takes the adapter's accent color when one is set; Color.parseColor throws
     * IllegalArgumentException for a string it cannot read.
     */
    init {
        if (adapter.accentColor.isNotNullOrEmpty()) {
            binding.label.setTextColor(Color.parseColor(adapter.accentColor))
        }
    }


    fun bind(model: SingleOptionQuestion) {
        reset()
        if (adapter.accentColor.isNotNullOrEmpty()) {
            binding.label.setTextColor(Color.parseColor(adapter.accentColor))
        }
        binding.question = model
        // Both click targets lead to the same toggle, because QuestionClickListener treats modes 0
        // and 1 alike.
        binding.dropdown.setOnClickListener(QuestionClickListener(this, model, 0))
        binding.dropdownLayout.setEndIconOnClickListener(
            QuestionClickListener(
                this,
                model,
                1
            )
        )
        // Shows the first selected choice's label; with no selected choice, find returns null and
        // the field text is cleared.
        binding.dropdown.text = model.choices.find { it.selected }?.label

        // Rows are rebuilt on every bind, so a recycled holder never keeps another question's rows.
        binding.radioGroup.removeAllViews()
        if (binding.radioGroup.childCount == 0) {
            for (choice in model.choices) {
                val item = SingleOptionListItemBinding.inflate(
                    LayoutInflater.from(binding.radioGroup.context),
                    binding.radioGroup,
                    false
                )
                item.root.id = View.generateViewId()
                item.text.text = choice.label
                item.text.setOnClickListener {
                    binding.dropdown.text = choice.label
                    choice.selected = true
                    // After a pick, the field and end icon get empty listeners, so taps before the
                    // posted rebind do nothing; the next call to bind installs the toggle
                    // listeners again.
                    binding.dropdown.setOnClickListener { }
                    binding.dropdownLayout.setEndIconOnClickListener {  }
                    // Collapsing, rebinding and clearing the other choices run in a posted block,
                    // after the current click has been handled.
                    binding.radioGroup.post {
                        binding.radioGroup.visibility = View.GONE
                        model.isExpanded = false
                        // adapterPosition is read when the posted block runs, and the model itself
                        // is the change payload.
                        adapter.notifyItemChanged(adapterPosition, model)
                        model.choices.forEach { option ->
                            if (option != choice) {
                                option.selected = false
                            }
                        }
                    }
                }
                binding.radioGroup.addView(item.root)
            }
        }
        // Row visibility comes from the model, so the rebind that follows toggle shows or hides
        // the list.
        binding.radioGroup.visibility = if (model.isExpanded) View.VISIBLE else View.GONE
        // When the error list is null, the error views are not touched here.
        val errorList = adapter.viewModel.requiredQuestionErrors.value
                if (errorList != null){
                    // Matching relies on RequiredQuestion equality, which covers both the model
                    // and this holder's current position.
                    if (errorList.contains(RequiredQuestion(model, adapterPosition))){
                        binding.errorText.visibility = View.VISIBLE
                        binding.errorContainer.background =   ContextCompat.getDrawable(binding.root.context, R.drawable.question_error_border)
                    }else{
                        binding.errorText.visibility = View.GONE
                        binding.errorContainer.background = null
                    }
                }
    }

    fun toggle(model: SingleOptionQuestion) {
        model.isExpanded = !model.isExpanded
        // The payload is the new expanded flag; bind itself reads isExpanded from the model.
        adapter.notifyItemChanged(adapterPosition, model.isExpanded)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
