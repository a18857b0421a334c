package display

import android.view.Window
import androidx.core.view.WindowCompat

/** Window settings of screens that place their content themselves. */
object WindowInsetsSetup {

    /** The window's content is laid out behind the status and navigation bars. */
    fun layoutBehindSystemBars(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
