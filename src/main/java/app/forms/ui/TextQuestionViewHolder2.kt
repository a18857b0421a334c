/*
 * Shows a free-text question in a text input layout and keeps its required-question error state in
 * step with typing and the keyboard's done action. All listeners are attached once in init, so
 * they read the question from binding.question and the position from the holder only when they
 * fire. While the question is in the view model's required-error list, typing shows the error when
 * the field is empty. Once there is text, typing hides the error and drops focus. Pressing done
 * runs a separate emptiness check that also changes the box stroke.
 */
package app.forms.ui

import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.branelor.riodell.R
import com.google.android.material.textfield.TextInputLayout
import databinding.TextQuestionBinding2
import util.isNotNullOrEmpty

class TextQuestionViewHolder2(
    val adapter: QuestionsAdapter,
    val binding: TextQuestionBinding2
) : QuestionViewHolder(adapter, binding) {


    init {
        if (adapter.accentColor.isNotNullOrEmpty()) {
            binding.label.setTextColor(Color.parseColor(adapter.accentColor))
            binding.inputLayout.boxStrokeColor = Color.parseColor(adapter.accentColor)
        }
        // The stroke color and width are captured after the accent color is applied, so pressing
        // done with text restores the accent stroke.
        val defaultStrokeColor = binding.inputLayout.boxStrokeColor
        val defaultStrokeWidth = binding.inputLayout.boxStrokeWidth

        binding.etAnswerResponse.addTextChangedListener{
            val errorList = adapter.viewModel.requiredQuestionErrors.value
            if (errorList != null){
                // Nothing is shown or hidden unless the question is already in the error list, so
                // typing alone never adds an error.
                if (errorList.contains(RequiredQuestion(binding.question, adapterPosition))){
                    if (it.isNullOrEmpty()){
                        if (adapter.accentColor.isNotNullOrEmpty()) {
                            binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                            binding.inputLayout.boxStrokeColor = Color.parseColor(adapter.accentColor)
                        }
                        binding.errorText.visibility = View.VISIBLE
                        binding.errorContainer.background =   binding.root.context.getDrawable(R.drawable.question_error_border)
                    }else{
                        if (adapter.accentColor.isNotNullOrEmpty()) {
                            binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                            binding.inputLayout.boxStrokeColor = Color.parseColor(adapter.accentColor)
                        }
                        binding.errorText.visibility = View.GONE
                        binding.errorContainer.background = null
                        // Any change that leaves text in a field that had an error also drops
                        // focus from it.
                        binding.etAnswerResponse.clearFocus()
                    }
                }
            }
        }

        // Asking the parent not to intercept lets drags scroll the field's own text; returning
        // false lets the field handle the touch as usual.
        binding.etAnswerResponse.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()

        // Only IME_ACTION_DONE is handled. Returning false leaves the action unconsumed, so the
        // default handling still runs.
        binding.etAnswerResponse.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val card: TextInputLayout = binding.inputLayout
                    val error: TextView = binding.errorText
                    val errorContainer: FrameLayout = binding.errorContainer
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // An empty field on done shows the error with a red stroke two dp wide.
                        // This check ignores the required-error list, so it applies to any text
                        // question.
                        if (v.text.isNullOrEmpty()) {
                            if (adapter.accentColor.isNotNullOrEmpty()) {
                                binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                            }
                            error.visibility = View.VISIBLE
                            card.boxStrokeColor = ContextCompat.getColor(binding.root.context, R.color.errorRed)
                            card.boxStrokeWidth = binding.root.context.resources.getDimension(R.dimen.two_dp).toInt()
                            errorContainer.background = binding.root.context.getDrawable(R.drawable.question_error_border)
                        } else {
                            if (adapter.accentColor.isNotNullOrEmpty()) {
                                binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                            }
                            // This restores the stroke values captured in init.
                            card.boxStrokeColor = defaultStrokeColor
                            card.boxStrokeWidth = defaultStrokeWidth
                            errorContainer.background = null
                            error.visibility = View.GONE
                        }
                    }
                }
            }
            false
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
