package listeners

import android.view.View
import callbacks.ViewModelCallback

/**
 * A bound view's click listener, as data binding builds it for a layout's click expression: a
 * click calls [listener] with the expression's [sourceId]. [kind] tells the callback kinds apart
 * (1: a click).
 */
class ClickHandler(val kind: Int, val sourceId: Int, val listener: ViewModelCallback) : View.OnClickListener {
    override fun onClick(v: View?) = listener.onClick(sourceId)
}
