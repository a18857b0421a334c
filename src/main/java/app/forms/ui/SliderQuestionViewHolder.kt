/*
 * Shows a scale question as a slider running from the first choice's value up to maxValue in steps
 * of one, with a value label that floats above the thumb. bind first removes the three listeners
 * it added last time and then sets the thumb and label for the answered or unanswered state. It
 * then adds new layout, change and touch listeners for the current model. updateThumbLabel writes
 * a slider value into the model and moves the label over that spot on the track. Error styling
 * depends on the view model's required-question errors.
 */
package app.forms.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.branelor.riodell.R
import databinding.SliderQuestionBinding
import app.forms.repository.ElementChoiceInput
import questions.ScaleQuestion
import util.isNotNullOrEmpty
import kotlin.math.roundToInt

class SliderQuestionViewHolder(
    private val adapter: QuestionsAdapter,
    val binding: SliderQuestionBinding
) : QuestionViewHolder(adapter, binding) {

    /**
     * The active track and inactive ticks take the accent color, while the inactive track and
     * active ticks take the hint color. hintColor is parsed only when accentColor is set, and
     * parseColor throws on a value it cannot read.
     */
    init {
        if (adapter.accentColor.isNotNullOrEmpty()) {
           binding.label.setTextColor(Color.parseColor(adapter.accentColor))
            binding.slider.apply {
                trackActiveTintList =
                    ColorStateList.valueOf(Color.parseColor(adapter.accentColor))
                tickActiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hintColor))
                trackInactiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hintColor))
                tickInactiveTintList =
                    ColorStateList.valueOf(Color.parseColor(adapter.accentColor))
            }
        }
    }

    /**
     * These hold the listeners added by the last bind, so the next bind can remove exactly those
     * before adding new ones.
     */
    private var layoutChangeListener: LayoutChangeListener? = null
    private var changeListener: SliderChangeListener? = null
    private var touchListener: SliderTouchListener? = null

    fun bind(model: ScaleQuestion) {
        reset()
        layoutChangeListener?.let { binding.slider.removeOnLayoutChangeListener(it) }
        changeListener?.let { binding.slider.removeOnChangeListener(it) }
        touchListener?.let { binding.slider.removeOnSliderTouchListener(it) }
        layoutChangeListener = null
        changeListener = null
        touchListener = null
        // An unanswered question shows a gray thumb stroke and a hidden label, and places the
        // thumb at half of maxValue, rounded. For example, maxValue 5 gives 2.5, which rounds up
        // to 3.
        if (!model.answered) {
            binding.slider.thumbStrokeColor =
                binding.root.context.getColorStateList(R.color.captionGray)
            binding.valueLabel.visibility = View.INVISIBLE
            binding.slider.value = (model.maxValue.toFloat() / 2).roundToInt().toFloat()
        } else {
            binding.slider.thumbStrokeColor =
                binding.root.context.getColorStateList(R.color.colorPrimary)
            binding.valueLabel.visibility = View.VISIBLE
            binding.slider.value = model.value.toFloat()
        }

        binding.apply {
            title.text = model.title
            description.text = model.description
            question = model
            valueTo.text = model.maxValue.toString()
            valueLabel.visibility = if (model.answered) View.VISIBLE else View.INVISIBLE
        }

        // The arrow under the value label is set and tinted only when an accent color exists;
        // otherwise the label keeps its current drawables.
        if (adapter.accentColor.isNotNullOrEmpty()){
            val indicator =
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_slider_arrow
                )
            indicator?.let {
                DrawableCompat.setTint(
                    it,
                    Color.parseColor(
                        adapter.accentColor
                    )
                )
            }

            binding.valueLabel.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                indicator
            )
        }

        // choices must not be empty and its first entry must be an ElementChoiceInput, or this
        // line throws. For example, a first value of 1 and a maxValue of 10 give a slider from 1
        // to 10 with ten stops.
        binding.slider.valueFrom = (model.choices[0] as ElementChoiceInput).value.toFloat()
        binding.slider.valueTo = model.maxValue.toFloat()
        binding.slider.stepSize = 1f
        // Each new listener is stored in its field as it is added, so the next bind can remove it.
        val layoutListener = LayoutChangeListener(this, model)
        layoutChangeListener = layoutListener
        binding.slider.addOnLayoutChangeListener(layoutListener)

        binding.slider.run {
            addOnChangeListener(
                SliderChangeListener(this@SliderQuestionViewHolder, model).also { changeListener = it }
            )
        }
        binding.slider.run {
            addOnSliderTouchListener(
                SliderTouchListener(
                    adapter,
                    this@SliderQuestionViewHolder,
                    model
                ).also { touchListener = it }
            )
        }

        // When the error list is null, the error views are left as they are.
        adapter.viewModel.requiredQuestionErrors.value?.apply {
            if (contains(RequiredQuestion(model, adapterPosition))) {

                if (adapter.accentColor.isNotNullOrEmpty()){
                    binding.label.setTextColor(Color.parseColor(adapter.accentColor))
                    binding.slider.apply {
                        trackActiveTintList =
                            ColorStateList.valueOf(Color.parseColor(adapter.accentColor))
                        tickActiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hintColor))
                        trackInactiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hintColor))
                        tickInactiveTintList =
                            ColorStateList.valueOf(Color.parseColor(adapter.accentColor))
                    }
                }

                binding.errorText.visibility = View.VISIBLE
                binding.errorContainer.background =
                    binding.root.context.getDrawable(R.drawable.question_error_border)

            } else {
                binding.errorText.visibility = View.GONE
                binding.errorContainer.background = null
            }
        }
    }

    /**
     * Stores the value as an Int in the model, dropping any fraction, and shows it in the label.
     * It then positions the label over the thumb's place on the track.
     */
    fun updateThumbLabel(model: ScaleQuestion, value: Float) {
        model.value = value.toInt()
        binding.valueLabel.text = model.value.toString()
        // trackSidePadding is already in pixels and is rounded to whole pixels here.
        val trackSidePaddingDimensionPixels: Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                binding.slider.trackSidePadding.toFloat(),
                binding.slider.resources.displayMetrics
            ).roundToInt()
        // This is the fraction of the range that the value covers, mirrored for right-to-left
        // layouts. For example, a range of 1 to 10 with value 4 gives 3/9, about 0.33. With a
        // trackSidePadding of 20 px and a trackWidth of 900 px, the offset comes to about 320 px.
        val trackPercentage =
            (value - binding.slider.valueFrom) / (binding.slider.valueTo - binding.slider.valueFrom)
        val ltr = if (ViewCompat.getLayoutDirection(binding.root) == ViewCompat.LAYOUT_DIRECTION_LTR) trackPercentage else 1 - trackPercentage
        val xOffset = trackSidePaddingDimensionPixels + ((ltr) * binding.slider.trackWidth).toInt()
        // Centres the label on that offset by subtracting half its width, then shifts it five
        // pixels further along.
        binding.valueLabel.x = (xOffset - binding.valueLabel.width / 2 + 5).toFloat()
        // The from and to captions are hidden while the value sits exactly on that end of the
        // range.
        binding.valueFrom.visibility =
            if (value == binding.slider.valueFrom) View.GONE else View.VISIBLE
        binding.valueTo.visibility =
            if (value == binding.slider.valueTo) View.GONE else View.VISIBLE
    }
}
