package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/** Plays the brand animation again each time it ends, for as long as the view shows it. */
class BrandAnimationCallback(
    private val imageView: ImageView,
    private val animation: AnimatedVectorDrawableCompat
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        imageView.post { if (imageView.drawable === animation) animation.start() }
    }
}
