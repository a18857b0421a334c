/*
 * Updates a scale question's thumb label on every slider value change, whether it comes from the
 * user or from code, and then requests focus for the slider from touch.
 */
package app.forms.ui

import com.google.android.material.slider.Slider
import questions.ScaleQuestion

class SliderChangeListener(val host: SliderQuestionViewHolder, val question: ScaleQuestion) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) = onChange(slider, value)

    fun onChange(slider: Any, value: Float) {
        host.updateThumbLabel(
            question,
            value
        )
        host.binding.slider.requestFocusFromTouch()
    }
}
