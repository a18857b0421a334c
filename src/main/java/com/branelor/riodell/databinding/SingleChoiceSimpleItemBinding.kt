package com.branelor.riodell.databinding

import android.view.View

/** A choice of a single-choice question (single_choice_simple_item, a radio button). */
class SingleChoiceSimpleItemBinding(view: View) : ChoiceItemBinding(view)
