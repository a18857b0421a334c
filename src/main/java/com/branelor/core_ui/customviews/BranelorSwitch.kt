package com.branelor.core_ui.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.branelor.riodell.R
import coreuibinding.BranelorSwitchBinding

/**
 * The switch between a school's media and its rooms (classes): two words, the chosen one on the
 * selector. A tap slides the selector and swaps the words' colours over 300 ms, as ClickHandler
 * case 15 does (the switch runs that case's work itself until the merged handler is in the build);
 * then [isChecked] flips and [onCheckedChange] is told the new state.
 */
class BranelorSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: BranelorSwitchBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.branelor_switch, this, true)

    var isChecked = false

    /** The colours of the chosen word and of the other one. */
    var selectedTextColor = Color.WHITE
    var unselectedTextColor = 0xFF37474F.toInt()

    var onCheckedChange: ((Boolean) -> Unit)? = null

    /** The running animation, which the next tap cancels. */
    var animatorSet: AnimatorSet? = null

    init {
        setBackgroundResource(R.drawable.branelor_switch_background)
        isClickable = true
        binding.leftOption.setTextColor(selectedTextColor)
        binding.rightOption.setTextColor(unselectedTextColor)
        setOnClickListener { animateToggle() }
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        onCheckedChange = listener
    }

    /** The word of the rooms side: the school's toggle name, or "Classes" when it has none. */
    fun setToggleName(name: String?) {
        binding.rightOption.text = name?.takeIf { it.isNotBlank() } ?: context.getString(R.string.switch_rooms)
    }

    private fun animateToggle() {
        val rightColor = ValueAnimator.ofArgb(
            resolveColor(binding.rightOption.textColors.defaultColor),
            resolveColor(if (isChecked) unselectedTextColor else selectedTextColor)
        )
        rightColor.addUpdateListener { binding.rightOption.setTextColor(it.animatedValue as Int) }
        val leftColor = ValueAnimator.ofArgb(
            resolveColor(binding.leftOption.textColors.defaultColor),
            resolveColor(if (isChecked) selectedTextColor else unselectedTextColor)
        )
        leftColor.addUpdateListener { binding.leftOption.setTextColor(it.animatedValue as Int) }
        val params = binding.selector.layoutParams as LayoutParams
        val bias = ValueAnimator.ofFloat(params.horizontalBias, if (isChecked) 0f else 1f)
        bias.addUpdateListener {
            val selectorParams = binding.selector.layoutParams as LayoutParams
            selectorParams.horizontalBias = it.animatedValue as Float
            binding.selector.layoutParams = selectorParams
        }
        animatorSet?.cancel()
        val set = AnimatorSet()
        set.duration = 300L
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isChecked = !isChecked
                onCheckedChange?.invoke(isChecked)
            }
        })
        set.playTogether(rightColor, leftColor, bias)
        set.start()
        animatorSet = set
    }

    companion object {
        /** [color] as drawn: a colour given without alpha counts as opaque. */
        @JvmStatic
        fun resolveColor(color: Int): Int = if (color ushr 24 == 0) color or 0xFF000000.toInt() else color
    }
}
