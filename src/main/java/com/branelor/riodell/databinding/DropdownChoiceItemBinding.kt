package com.branelor.riodell.databinding

import android.view.View

/**
 * A choice in a question's dropdown (dropdown_choice_item, a check box); [isSingleChoice] says
 * whether picking it leaves the question's other choices.
 */
class DropdownChoiceItemBinding(view: View) : ChoiceItemBinding(view) {
    var isSingleChoice = false
}
