package app.util

import android.os.SystemClock
import android.view.View

/** A click listener that lets one click through a second, so that a double tap acts once. */
class SafeClickListener(private val onSafeClick: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < 1000L) return
        lastClick = now
        onSafeClick(view)
    }
}
