/*
 * Gives each form question row typed access to its inflated views, plus a question property whose
 * setting fills them. Each binding casts RootBinding's views by index in its field initializers. A
 * Variable delegate stores the question and runs its onSet block. The text, phone and e-mail rows
 * also add a listener that writes what is typed back into the bound question. The date and
 * date-time rows share one class; the second raises the count from 6 to 8 for its two extra views.
 */
package app.forms.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.riodell.R
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/*
 * The bindings of the form questions' rows (form_question_*_item), in the form the data-binding
 * generator leaves: each layout's bound views, its question variable (its texts), and the two-way
 * text of its fields (what is typed goes into the question).
 */

/** A layout variable: setting it sets its views at once ([onSet]), before the holder's own. */
class Variable<T : Any>(private val onSet: (T) -> Unit) : ReadWriteProperty<Any, T> {
    var value: T? = null
        private set

    /**
     * Reading the property before it was ever set throws NullPointerException through !!. The
     * listeners below read value with ?. instead, so they do nothing until a question is bound.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T = value!!

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // The value is stored before onSet runs. A setText inside onSet fires the text listener,
        // and that listener must then see the new question, not the one bound before.
        this.value = value
        onSet(value)
    }
}

/** form_question_text_item: a text question. */
open class FormQuestionTextItemBinding(view: View) : RootBinding(view, 6) {
    /**
     * These casts run as the binding is built, so a view of another class at that index throws
     * ClassCastException at construction, not at first use. Indices run 1 to 5 under the count 6
     * given to RootBinding.
     */
    val label = views[1] as TextView
    val inputLayout = views[2] as TextInputLayout
    val etAnswerResponse = views[3] as EditText
    val errorText = views[4] as TextView
    val errorContainer = views[5] as FrameLayout

    private val questionVariable = Variable<QuestionUI.TextQuestion> {
        label.text = it.title
        // Skips setText when the field already holds the value, since setText would move the
        // cursor to the start and fire the listener below. For example, rebinding a question whose
        // value is "abc" to a field showing "abc" leaves the field as typed.
        if (etAnswerResponse.text.toString() != it.value) etAnswerResponse.setText(it.value)
    }
    var question by questionVariable

    init {
        // Each change in the field, typed or made by setText, is written into the bound question's
        // value; before any question is bound, the change is dropped. Rebinding a recycled row to
        // a question holding "x" fires this with "x", written into the new question.
        etAnswerResponse.doAfterTextChanged { questionVariable.value?.value = it.toString() }
    }

    companion object {
        /**
         * The generic DataBindingUtil.inflate is cast to the declared return type here, so a
         * layout mapped to another binding class fails with ClassCastException at this call.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionTextItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_text_item, parent, attach)
    }
}

/** The views of a one-line answer (phone, e-mail): prompt, field, error. */
open class TextAnswerItemBinding(view: View) : RootBinding(view, 6) {
    /**
     * Shared by the phone and e-mail rows, whose layouts hold the same kinds of view at the same
     * five indices; it has no inflate of its own.
     */
    val textQuestionPrompt = views[1] as TextView
    val textQuestionIn = views[2] as TextInputLayout
    val etAnswerResponse = views[3] as EditText
    val textQuestionError = views[4] as TextView
    val textQuestionLayout = views[5] as FrameLayout
}

/** form_question_phone_item: a phone number question. */
open class FormQuestionPhoneItemBinding(view: View) : TextAnswerItemBinding(view) {
    /**
     * Same guard and same write-back listener as the text row, over the shared views; the e-mail
     * row below repeats them for its own question type.
     */
    private val itemVariable = Variable<QuestionUI.PhoneNumberQuestion> {
        textQuestionPrompt.text = it.title
        if (etAnswerResponse.text.toString() != it.value) etAnswerResponse.setText(it.value)
    }
    var item by itemVariable

    init {
        etAnswerResponse.doAfterTextChanged { itemVariable.value?.value = it.toString() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionPhoneItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_phone_item, parent, attach)
    }
}

/** form_question_email_item: an e-mail question. */
open class FormQuestionEmailItemBinding(view: View) : TextAnswerItemBinding(view) {
    private val itemVariable = Variable<QuestionUI.EmailQuestion> {
        textQuestionPrompt.text = it.title
        if (etAnswerResponse.text.toString() != it.value) etAnswerResponse.setText(it.value)
    }
    var item by itemVariable

    init {
        etAnswerResponse.doAfterTextChanged { itemVariable.value?.value = it.toString() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionEmailItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_email_item, parent, attach)
    }
}

/** form_question_date_item: a date question; its field shows the date picked. */
open class FormQuestionDateItemBinding(view: View, count: Int = 6) : RootBinding(view, count) {
    /**
     * The default count of 6 covers indices 1 to 5; the date-time subclass passes 8 and reads
     * indices 6 and 7.
     */
    val questionTitle = views[1] as TextView
    val datePickerTextInputLayout = views[2] as TextInputLayout
    val datePickerEditText = views[3] as EditText
    val errorTextView = views[4] as TextView
    val errorConstraint = views[5] as View

    /** The merged handler's names (MultiLambda cases 1, 2) for the field, its layout, the error and its container. */
    val dateInput get() = datePickerEditText
    val dateInputLayout get() = datePickerTextInputLayout
    val errorText get() = errorTextView
    val questionContainer get() = errorConstraint

    var question by Variable<QuestionUI.DateTimeQuestion> {
        questionTitle.text = it.title
        // There is no equality guard and no text listener here: each set rewrites the field, and
        // nothing typed in it flows back into the question.
        datePickerEditText.setText(it.value)
        // The subclass field is read only when a question is set, after the whole object is built,
        // so it is assigned by then. For a plain date row the check is false and value2 is not
        // shown.
        if (this is FormQuestionDateTimeItemBinding) timePickerEditText.setText(it.value2)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionDateItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_date_item, parent, attach)
    }
}

/** form_question_date_time_item: a date and a time. */
open class FormQuestionDateTimeItemBinding(view: View) : FormQuestionDateItemBinding(view, 8) {
    val timePickerTextInputLayout = views[6] as TextInputLayout
    val timePickerEditText = views[7] as EditText

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionDateTimeItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_date_time_item, parent, attach)
    }
}

/** form_question_time_item: a time question. */
open class FormQuestionTimeItemBinding(view: View) : RootBinding(view, 6) {
    val label = views[1] as TextView
    val inputLayout = views[2] as TextInputLayout
    val inputField = views[3] as EditText
    val errorView = views[4] as TextView
    val container = views[5] as View

    var question by Variable<QuestionUI.DateTimeQuestion> {
        label.text = it.title
        // Shows value only; this row does not show value2 of the same DateTimeQuestion type.
        inputField.setText(it.value)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionTimeItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_time_item, parent, attach)
    }
}

/** form_question_single_select_item: one of a question's choices, as radio buttons. */
open class FormQuestionSingleSelectItemBinding(view: View) : RootBinding(view, 5) {
    val label = views[1] as TextView
    val radioGroup = views[2] as RadioGroup
    val errorText = views[3] as TextView
    val errorContainer = views[4] as View

    /**
     * Only the title is set; the variable leaves the radio group, the error text and its container
     * untouched.
     */
    var question by Variable<QuestionUI.SingleSelectionQuestion> { label.text = it.title }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionSingleSelectItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_single_select_item, parent, attach)
    }
}

/** form_question_single_option_item: one of a question's choices, in a dropdown. */
open class FormQuestionSingleOptionItemBinding(view: View) : RootBinding(view, 7) {
    val label = views[1] as TextView
    val dropdownLayout = views[2] as TextInputLayout
    val dropdown = views[3] as TextView
    val radioGroup = views[4] as ViewGroup
    val errorText = views[5] as TextView
    val errorContainer = views[6] as View

    /**
     * As in the radio row, only the title is set; the dropdown's text is not filled from the
     * question here.
     */
    var question by Variable<QuestionUI.SingleOptionQuestion> { label.text = it.title }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionSingleOptionItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_single_option_item, parent, attach)
    }
}

/** form_question_multiple_select_item: any of a question's choices, as boxes to tick. */
open class FormQuestionMultipleSelectItemBinding(view: View) : RootBinding(view, 5) {
    val questionPrompt = views[1] as TextView
    val optionChoices = views[2] as RecyclerView
    val questionError = views[3] as TextView
    val optionChoicesLayout = views[4] as View

    /** The merged handler's names (MultiLambda case 4) for the error and its container. */
    val errorText get() = questionError
    val questionContainer get() = optionChoicesLayout

    /**
     * Sets the prompt only; the choices list and the error views are not filled by the variable.
     */
    var item by Variable<QuestionUI.MultipleSelectionQuestion> { questionPrompt.text = it.title }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionMultipleSelectItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_multiple_select_item, parent, attach)
    }
}

/** form_question_multiple_option_item: any of a question's choices, with how many are picked. */
open class FormQuestionMultipleOptionItemBinding(view: View) : RootBinding(view, 6) {
    val label = views[1] as TextView
    val optionsList = views[2] as RecyclerView
    val selectedCountText = views[3] as TextView
    val errorText = views[4] as TextView
    val questionContainer = views[5] as View

    /**
     * Sets the title only; selectedCountText is not updated when the question is set.
     */
    var question by Variable<QuestionUI.MultipleOptionQuestion> { label.text = it.title }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionMultipleOptionItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_multiple_option_item, parent, attach)
    }
}

/** form_question_scale_option_item: a point on a scale, picked with a slider. */
open class FormQuestionScaleOptionItemBinding(view: View) : RootBinding(view, 10) {
    val label = views[1] as TextView
    val title = views[2] as TextView
    val description = views[3] as TextView
    val slider = views[4] as Slider
    val valueLabel = views[5] as TextView
    val valueFrom = views[6] as TextView
    val valueTo = views[7] as TextView
    val errorText = views[8] as TextView
    val errorContainer = views[9] as View

    var question by Variable<QuestionUI.ScaleQuestion> {
        // Shows the first choice's value as the low end. With no choices, firstOrNull gives null
        // and the view shows no text.
        valueFrom.text = it.choices.firstOrNull()?.value
        // Formats the min and max labels into forms_scale_labels through the root view's context;
        // valueTo, the slider and valueLabel are not set here.
        label.text = root.context.getString(R.string.forms_scale_labels, it.minLabel, it.maxLabel)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionScaleOptionItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_scale_option_item, parent, attach)
    }
}

/** form_question_esignature_item: a signature, signed on the disclosure screen. */
open class FormQuestionEsignatureItemBinding(view: View) : RootBinding(view, 6) {
    val label = views[1] as TextView
    val description = views[2] as TextView
    val signButton = views[3] as Button
    val errorText = views[4] as TextView
    val errorContainer = views[5] as View

    var question by Variable<QuestionUI.ESignatureQuestion> {
        label.text = it.title
        // Only the two texts are set; the variable does not touch the sign button.
        description.text = it.description
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormQuestionEsignatureItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_question_esignature_item, parent, attach)
    }
}

/** form_empty_item: the space below the last question. */
open class FormEmptyItemBinding(view: View) : RootBinding(view) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FormEmptyItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.form_empty_item, parent, attach)
    }
}
