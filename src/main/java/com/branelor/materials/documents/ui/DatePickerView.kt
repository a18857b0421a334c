package com.branelor.materials.documents.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The date picker of the documents screen; the screen only hands it its listener. */
class DatePickerView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var listener: DatePickerCallbackListener? = null
}

/** The documents screen's answer to a picked date. */
class DatePickerCallbackListener(val fragment: DocumentsFragment)
