/*
 * On every layout change, refreshes a scale question's thumb label from the choice selected by the
 * slider's current value.
 */
package app.forms.ui

import android.view.View
import app.forms.repository.ElementChoiceInput
import questions.ScaleQuestion

class LayoutChangeListener(val host: SliderQuestionViewHolder, val question: ScaleQuestion): View.OnLayoutChangeListener{
    override fun onLayoutChange(
        p0: View?,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int,
        p5: Int,
        p6: Int,
        p7: Int,
        p8: Int
    ) {
        // Slider values are treated as 1-based, so a value of 3 reads choices[2], whose value
        // string is parsed as a float.
        host.updateThumbLabel(question, (question.choices[host.binding.slider.value.toInt()-1] as ElementChoiceInput).value.toFloat())
    }
}
