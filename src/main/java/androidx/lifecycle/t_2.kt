package androidx.lifecycle

import android.view.View

/**
 * Click handlers that act on a view of a screen, by [kind]; 7 is the stream's notification
 * prompt's cancel button, which hides the prompt.
 */
class t_2(private val kind: Int, private val screen: Any, private val view: View) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (kind) {
            7 -> view.visibility = View.GONE
        }
    }
}
