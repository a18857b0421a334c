package com.branelor.media.forms_v2.details.models

import app.forms.repository.ElementChoiceInput
import questions.QuestionChoiceInput

/**
 * One question of a v2 form as the details screen lists it. Each kind of question (text, e-mail,
 * phone, date/time, single/multiple choice, dropdown, scale, e-signature) is a subtype; [id] is its
 * element's id and [answers] what is sent for it, empty while it is unanswered.
 */
sealed class QuestionUI(id: String, val title: String, val description: String, val required: Boolean) : ItemDefault(id) {

    abstract fun answers(): List<String>

    /** Something is answered, so leaving the form asks first. */
    fun hasChanges() = answers().isNotEmpty()

    /** Required and still unanswered. */
    fun hasError() = required && answers().isEmpty()

    /** Free text, at most [maxLength] characters (0: no limit). */
    class TextQuestion(id: String, title: String, description: String, required: Boolean, val maxLength: Int) :
        QuestionUI(id, title, description, required) {
        var value: String = ""
        override fun answers() = listOf(value).filter { it.isNotBlank() }
    }

    class EmailQuestion(id: String, title: String, description: String, required: Boolean, val maxLength: Int) :
        QuestionUI(id, title, description, required) {
        var value: String = ""
        override fun answers() = listOf(value).filter { it.isNotBlank() }
    }

    class PhoneNumberQuestion(id: String, title: String, description: String, required: Boolean, val maxLength: Int) :
        QuestionUI(id, title, description, required) {
        var value: String = ""
        override fun answers() = listOf(value).filter { it.isNotBlank() }
    }

    /**
     * [type] is "date", "time" or a date with a time; [value] holds the date as shown (or the time),
     * [value2] the time of a date with a time, and [answer] the date as yyyy-MM-dd, which the date
     * pickers' handler (MultiLambda cases 1, 2) writes; it is sent in the shown date's place when set.
     */
    class DateTimeQuestion(id: String, title: String, description: String, required: Boolean, val type: String) :
        QuestionUI(id, title, description, required) {
        var value: String = ""
        var value2: String = ""
        var answer: String = ""
        override fun answers() = listOf(answer.ifEmpty { value }, value2).filter { it.isNotBlank() }
    }

    /** One of [choices], as radio buttons. */
    class SingleSelectionQuestion(id: String, title: String, description: String, required: Boolean, val choices: List<QuestionChoiceInput>) :
        QuestionUI(id, title, description, required) {
        fun selectedId() = choices.firstOrNull { it.selected }?.id
        override fun answers() = listOfNotNull(selectedId())
    }

    /** One of [choices], in a dropdown that is open while [isExpanded]. */
    class SingleOptionQuestion(id: String, title: String, description: String, required: Boolean, val choices: List<QuestionChoiceInput>) :
        QuestionUI(id, title, description, required) {
        var isExpanded: Boolean = false
        override fun answers() = choices.filter { it.selected }.map { it.id }
    }

    /** Any of [choices], as a list of boxes to tick. */
    class MultipleSelectionQuestion(id: String, title: String, description: String, required: Boolean, val choices: List<Choice>) :
        QuestionUI(id, title, description, required) {
        override fun answers() = choices.filter { it.isSelected }.map { it.option.toString() }
    }

    /** Any of [choices], picked in a list that counts them. */
    class MultipleOptionQuestion(id: String, title: String, description: String, required: Boolean, val choices: List<Choice>) :
        QuestionUI(id, title, description, required) {
        override fun answers() = choices.filter { it.isSelected }.map { it.option.toString() }
    }

    /** A point from the first of [choices] to [maxValue], between [minLabel] and [maxLabel]; [answered] once the slider is moved. */
    class ScaleQuestion(
        id: String, title: String, description: String, required: Boolean,
        val choices: List<ElementChoiceInput>, val maxValue: Int, val minLabel: String, val maxLabel: String
    ) : QuestionUI(id, title, description, required) {
        var value: Int = 0
        var answered: Boolean = false
        override fun answers() = if (answered) listOf(value.toString()) else emptyList()
    }

    /** A signature: the e-mail that signed (checked by its code) and when it agreed. */
    class ESignatureQuestion(id: String, title: String, description: String, required: Boolean) :
        QuestionUI(id, title, description, required) {
        var email: String = ""
        var approvedAt: String = ""
        override fun answers() = if (approvedAt.isEmpty()) emptyList() else listOf(email, approvedAt)
    }
}
