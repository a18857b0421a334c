package app.click

import android.view.View
import app.callback.OnClickListener

/**
 * The click callback that a binding builds for a bound view (kind 1, a click): the click is handed
 * to the binding's [OnClickListener] with the view's source id.
 */
class ClickHandler(val kind: Int, val sourceId: Int, val listener: OnClickListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.onClick(sourceId)
    }
}
