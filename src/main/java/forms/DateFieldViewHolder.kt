package forms

/** MultiLambda case 2's name for the date and time row's holder (case 1 is the date row's). */
typealias DateFieldViewHolder = app.forms.ui.DateTimeViewHolder
