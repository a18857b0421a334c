package app.forms.ui

import questions.ScaleQuestion

class SliderChangeListener(val host: SliderQuestionViewHolder, val question: ScaleQuestion) {
    fun onChange(slider: Any, value: Float) {
        // Passes the raw slider value, then moves focus to the slider.
        host.updateThumbLabel(
            question,
            value
        )
        host.binding.slider.requestFocusFromTouch()
    }
}
