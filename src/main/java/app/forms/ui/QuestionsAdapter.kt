/*
 * Drives a RecyclerView of form questions. Each QuestionUI subtype maps to an integer view type,
 * that type picks a holder class and layout, and bindQuestion hands the item to the holder that
 * matches it. A non-empty list is followed by one extra trailing row of view type 6 that has no
 * item behind it. At bind time, required-question errors are read from the view model's
 * requiredQuestionErrors and matched by question and adapter position, and accentColor tints the
 * rows that are flagged.
 */
package app.forms.ui

import android.graphics.Color
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.riodell.R
import androidx.core.content.ContextCompat
import app.tallera.lambdas.MultiTypeDiffCallback
import app.base.BaseAdapter
import base.BaseViewHolder
import ph.ResultUtils
import app.forms.databinding.FormEmptyItemBinding
import app.forms.databinding.FormQuestionDateItemBinding
import app.forms.databinding.FormQuestionDateTimeItemBinding
import app.forms.databinding.FormQuestionEmailItemBinding
import app.forms.databinding.FormQuestionEsignatureItemBinding
import app.forms.databinding.FormQuestionMultipleOptionItemBinding
import app.forms.databinding.FormQuestionMultipleSelectItemBinding
import app.forms.databinding.FormQuestionPhoneItemBinding
import app.forms.databinding.FormQuestionScaleOptionItemBinding
import app.forms.databinding.FormQuestionSingleOptionItemBinding
import app.forms.databinding.FormQuestionSingleSelectItemBinding
import app.forms.databinding.FormQuestionTextItemBinding
import app.forms.databinding.FormQuestionTimeItemBinding

/**
 * Holders are built with this adapter and read viewModel and accentColor through it when they are
 * created or bound.
 */
class QuestionsAdapter(val viewModel: FormV2DetailsViewModel) :
    BaseAdapter<QuestionUI>(diffCallback = DIFF_CALLBACK) {
    /**
     * Colour string for Color.parseColor, such as "#FF5722". The empty default means no tint,
     * since every use is guarded by ResultUtils.isNotNullOrEmpty. A non-empty value that
     * parseColor cannot read throws IllegalArgumentException.
     */
    var accentColor = ""
    var hintColor = ""

    // A non-empty list gets one extra trailing empty row
    override fun getItemCount(): Int {
        // Example: 3 questions give 4 rows, with positions 0 to 2 for the questions and 3 for the
        // trailing row. An empty form gives 0 rows, so it has no trailing row.
        return if (ResultUtils.isNotNullOrZero(super.getItemCount())) {
            super.getItemCount() + 1
        } else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is checked before getItem because the trailing row has no backing
        // item. Code 6 is reserved for that row.
        if (position == itemCount - 1) return 6
        // DateTimeQuestion is split by its type string: "date" gives 10, "time" gives 11 and
        // anything else gives 9, so one model class can land in three holders. A subtype not
        // listed here throws IllegalStateException.
        return when (val item = getItem(position)) {
            is QuestionUI.TextQuestion -> 0
            is QuestionUI.SingleOptionQuestion -> 1
            is QuestionUI.MultipleOptionQuestion -> 2
            is QuestionUI.SingleSelectionQuestion -> 3
            is QuestionUI.MultipleSelectionQuestion -> 4
            is QuestionUI.ScaleQuestion -> 5
            is QuestionUI.PhoneNumberQuestion -> 7
            is QuestionUI.EmailQuestion -> 8
            is QuestionUI.DateTimeQuestion -> if (item.type == "date") {
                10
            } else if (item.type == "time") {
                11
            } else {
                9
            }
            is QuestionUI.ESignatureQuestion -> 12
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last payload is examined. A Boolean on a dropdown row toggles its radioGroup
        // without a full rebind, and any other non-empty payload list leaves the row unchanged.
        if (payloads.isEmpty()) {
            bindQuestion(holder, position)
        } else if (payloads.last() is Boolean && holder is DropdownQuestionViewHolder) {
            holder.binding.radioGroup.isVisible = (payloads.last() as Boolean)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindQuestion(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Each code must build the holder that bindQuestion casts for that item class; for
        // example, 1 builds DropdownQuestionViewHolder, which is cast to SingleOptionQuestion.
        // Changing only one side makes the cast throw. Codes without a case fall back to the same
        // holder as 3.
        return when (viewType) {
            0 -> TextQuestionViewHolder2(
                this,
                FormQuestionTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            3 -> RadioQuestionViewHolder(
                this,
                FormQuestionSingleSelectItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            4 -> OptionQuestionViewHolder(
                this,
                FormQuestionMultipleSelectItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            5 -> SliderQuestionViewHolder(
                this,
                FormQuestionScaleOptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            1 -> DropdownQuestionViewHolder(
                this,
                FormQuestionSingleOptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            2 -> MultiChoiceViewHolder(
                this,
                FormQuestionMultipleOptionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // This holder takes no adapter and matches no branch of bindQuestion, so binding the
            // trailing row never calls getItem at that out-of-range position.
            6 -> EmptyQuestionViewHolder(
                FormEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            7 -> PhoneNumberViewHolder(
                this,
                FormQuestionPhoneItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            8 -> EmailViewHolder(
                this,
                FormQuestionEmailItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            9 -> DateTimeViewHolder(
                this,
                FormQuestionDateTimeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            10 -> {
                DatePickerViewHolder(
                    this,
                    FormQuestionDateItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            11 -> TimeQuestionViewHolder(
                this,
                FormQuestionTimeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            12 -> {
                ApprovalQuestionViewHolder(
                    this,
                    FormQuestionEsignatureItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> RadioQuestionViewHolder(
                this,
                FormQuestionSingleSelectItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Dispatches by holder class. Each cast relies on getItemViewType and onCreateViewHolder
     * having paired that holder with the item's class. Only the text question is bound inline;
     * every other holder gets its typed item through its own bind or bindQuestion.
     */
    fun bindQuestion(holder: BaseViewHolder, position: Int) {
        if (holder is TextQuestionViewHolder2) {
            val question = getItem(position) as QuestionUI.TextQuestion
            holder.reset()
            holder.binding.question = question
            // When maxLength is null or zero, a recycled row's filter is cleared. Assigning filters
            // replaces the whole array rather than adding to it.
            if (ResultUtils.isNotNullOrZero(question.maxLength)) {
                // Example: a maxLength of 200 caps both typed and pasted text at 200 characters.
                holder.binding.etAnswerResponse.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(question.maxLength))
            } else {
                holder.binding.etAnswerResponse.filters = emptyArray<InputFilter>()
            }
            // A null value leaves the error views as reset left them. Matching relies on
            // RequiredQuestion data-class equality, so both the question and
            // holder.adapterPosition must equal a recorded entry.
            val requiredQuestions = holder.adapter.viewModel.requiredQuestionErrors.value
            if (requiredQuestions != null) {
                val adapter = holder.adapter
                if (requiredQuestions.contains(RequiredQuestion(question, holder.adapterPosition))) {
                    if (ResultUtils.isNotNullOrEmpty(adapter.accentColor)) {
                        holder.binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                        holder.binding.inputLayout.setBoxStrokeColor(Color.parseColor(adapter.accentColor))
                    }
                    holder.binding.errorText.isVisible = true
                    holder.binding.errorContainer.background =
                        ContextCompat.getDrawable(holder.binding.root.context, R.drawable.question_error_border)
                } else {
                    holder.binding.errorText.isGone = true
                    holder.binding.errorContainer.background = null
                }
            }
        } else if (holder is PhoneNumberViewHolder) {
            holder.bind(getItem(position) as QuestionUI.PhoneNumberQuestion)
        } else if (holder is EmailViewHolder) {
            holder.bindQuestion(getItem(position) as QuestionUI.EmailQuestion)
        } else if (holder is DateTimeViewHolder) {
            holder.bind(getItem(position) as QuestionUI.DateTimeQuestion)
        } else if (holder is TimeQuestionViewHolder) {
            holder.bind(getItem(position) as QuestionUI.DateTimeQuestion)
        } else if (holder is DatePickerViewHolder) {
            holder.bind(getItem(position) as QuestionUI.DateTimeQuestion)
        } else if (holder is RadioQuestionViewHolder) {
            holder.bind(getItem(position) as QuestionUI.SingleSelectionQuestion)
        } else if (holder is DropdownQuestionViewHolder) {
            holder.bind(getItem(position) as QuestionUI.SingleOptionQuestion)
        } else if (holder is OptionQuestionViewHolder) {
            holder.bind(getItem(position) as QuestionUI.MultipleSelectionQuestion)
        } else if (holder is MultiChoiceViewHolder) {
            holder.bindQuestion(getItem(position) as QuestionUI.MultipleOptionQuestion)
        } else if (holder is SliderQuestionViewHolder) {
            holder.bind(getItem(position) as QuestionUI.ScaleQuestion)
        } else if (holder is ApprovalQuestionViewHolder) {
            holder.bindQuestion(getItem(position) as QuestionUI.ESignatureQuestion)
        }
    }

    /**
     * Runs the holder's unbind before the holder is reused for another position.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.unbind()
    }

    /**
     * Every attach marks the holder as attached and sets its own lifecycleRegistry to CREATED.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.attached = true
        holder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    companion object {
        /**
         * A single callback shared by all adapter instances and passed to BaseAdapter for list
         * diffing.
         */
        val DIFF_CALLBACK = MultiTypeDiffCallback(29)
    }
}
