/*
 * Turns taps on links in a TextView's text into calls to a handler that gets the link's address.
 */
package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** A tap on a link of the text hands its address to [onLinkClick] instead of opening it. */
class LinkMovementHandler : LinkMovementMethod() {

    /**
     * Does nothing until it is set, yet taps on links are still consumed.
     */
    var onLinkClick: (String) -> Unit = {}

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout ?: return false
            // Converts the touch point to layout coordinates by subtracting padding and adding
            // scroll.
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.let {
                onLinkClick(it.url)
                return true
            }
        }
        // Presses, moves and taps that miss a link go to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event)
    }
}
