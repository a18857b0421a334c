package app.forms.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CheckedTextView
import androidx.databinding.DataBindingUtil
import bindings.RootBinding
import com.branelor.media.forms_v2.details.models.Choice
import com.branelor.riodell.R

/** multiple_option_list_item: a choice of a question that counts its picks, ticked while picked. */
open class MultipleOptionListItemBinding(view: View) : RootBinding(view, 2) {
    val optionTv = views[1] as CheckedTextView

    var question by Variable<Choice> {
        optionTv.text = it.label
        optionTv.isChecked = it.isSelected
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): MultipleOptionListItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.multiple_option_list_item, parent, attach)
    }
}

/** multiple_selection_item: a choice of a question, as a box to tick. */
open class MultipleSelectionItemBinding(view: View) : RootBinding(view, 2) {
    val checkBox = views[1] as CheckBox

    var choice by Variable<Choice> {
        checkBox.text = it.label
        checkBox.isChecked = it.isSelected
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): MultipleSelectionItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.multiple_selection_item, parent, attach)
    }
}

/** The date holders' names for their rows' bindings. */
typealias QuestionErrorBinding = FormQuestionDateItemBinding
typealias DateTimeQuestionBinding = FormQuestionDateTimeItemBinding
