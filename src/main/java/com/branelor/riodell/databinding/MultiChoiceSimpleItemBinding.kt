package com.branelor.riodell.databinding

import android.view.View

/** A choice of a multiple-choice question (multi_choice_simple_item, a check box). */
class MultiChoiceSimpleItemBinding(view: View) : ChoiceItemBinding(view)
